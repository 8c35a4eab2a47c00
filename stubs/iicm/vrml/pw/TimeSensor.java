package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.TimeSensor: its fields are skipped.
 */
public class TimeSensor extends Node {

	protected void traverse(Traverser t){
		t.tTimeSensor(this);
	}
}
