package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.TextureCoordinate: its fields are skipped.
 */
public class TextureCoordinate extends Node {

	protected void traverse(Traverser t){
		t.tTextureCoordinate(this);
	}
}
