package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.PositionInterpolator: its fields are skipped.
 */
public class PositionInterpolator extends Node {

	protected void traverse(Traverser t){
		t.tPositionInterpolator(this);
	}
}
