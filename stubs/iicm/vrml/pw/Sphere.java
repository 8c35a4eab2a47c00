package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Sphere: its fields are skipped.
 */
public class Sphere extends Node {

	protected void traverse(Traverser t){
		t.tSphere(this);
	}
}
