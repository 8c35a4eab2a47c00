package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.PlaneSensor: its fields are skipped.
 */
public class PlaneSensor extends Node {

	protected void traverse(Traverser t){
		t.tPlaneSensor(this);
	}
}
