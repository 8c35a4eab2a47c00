package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.OrientationInterpolator: its fields are skipped.
 */
public class OrientationInterpolator extends Node {

	protected void traverse(Traverser t){
		t.tOrientationInterpolator(this);
	}
}
