package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.CoordinateInterpolator: its fields are skipped.
 */
public class CoordinateInterpolator extends Node {

	protected void traverse(Traverser t){
		t.tCoordinateInterpolator(this);
	}
}
