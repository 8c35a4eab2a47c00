package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.MovieTexture: its fields are skipped.
 */
public class MovieTexture extends Node {

	protected void traverse(Traverser t){
		t.tMovieTexture(this);
	}
}
