package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.CylinderSensor: its fields are skipped.
 */
public class CylinderSensor extends Node {

	protected void traverse(Traverser t){
		t.tCylinderSensor(this);
	}
}
