package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.VisibilitySensor: its fields are skipped.
 */
public class VisibilitySensor extends Node {

	protected void traverse(Traverser t){
		t.tVisibilitySensor(this);
	}
}
