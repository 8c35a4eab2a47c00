package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.TouchSensor: its fields are skipped.
 */
public class TouchSensor extends Node {

	protected void traverse(Traverser t){
		t.tTouchSensor(this);
	}
}
