package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Cone: its fields are skipped.
 */
public class Cone extends Node {

	protected void traverse(Traverser t){
		t.tCone(this);
	}
}
