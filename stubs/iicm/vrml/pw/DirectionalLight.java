package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.DirectionalLight: its fields are skipped.
 */
public class DirectionalLight extends Node {

	protected void traverse(Traverser t){
		t.tDirectionalLight(this);
	}
}
