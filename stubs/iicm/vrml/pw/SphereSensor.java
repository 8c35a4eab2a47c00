package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.SphereSensor: its fields are skipped.
 */
public class SphereSensor extends Node {

	protected void traverse(Traverser t){
		t.tSphereSensor(this);
	}
}
