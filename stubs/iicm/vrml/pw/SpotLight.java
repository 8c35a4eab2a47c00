package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.SpotLight: its fields are skipped.
 */
public class SpotLight extends Node {

	protected void traverse(Traverser t){
		t.tSpotLight(this);
	}
}
