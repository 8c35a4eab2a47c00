package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.ScalarInterpolator: its fields are skipped.
 */
public class ScalarInterpolator extends Node {

	protected void traverse(Traverser t){
		t.tScalarInterpolator(this);
	}
}
