package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Extrusion: its fields are skipped.
 */
public class Extrusion extends Node {

	protected void traverse(Traverser t){
		t.tExtrusion(this);
	}
}
