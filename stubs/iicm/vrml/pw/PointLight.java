package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.PointLight: its fields are skipped.
 */
public class PointLight extends Node {

	protected void traverse(Traverser t){
		t.tPointLight(this);
	}
}
