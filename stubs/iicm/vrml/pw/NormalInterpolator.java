package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.NormalInterpolator: its fields are skipped.
 */
public class NormalInterpolator extends Node {

	protected void traverse(Traverser t){
		t.tNormalInterpolator(this);
	}
}
