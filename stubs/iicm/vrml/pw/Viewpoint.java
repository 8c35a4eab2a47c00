package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Viewpoint: its fields are skipped.
 */
public class Viewpoint extends Node {

	protected void traverse(Traverser t){
		t.tViewpoint(this);
	}
}
