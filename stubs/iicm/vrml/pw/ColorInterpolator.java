package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.ColorInterpolator: its fields are skipped.
 */
public class ColorInterpolator extends Node {

	protected void traverse(Traverser t){
		t.tColorInterpolator(this);
	}
}
