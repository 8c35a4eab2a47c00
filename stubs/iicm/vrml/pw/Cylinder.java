package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Cylinder: its fields are skipped.
 */
public class Cylinder extends Node {

	protected void traverse(Traverser t){
		t.tCylinder(this);
	}
}
