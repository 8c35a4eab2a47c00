package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Material: its fields are skipped.
 */
public class Material extends Node {

	protected void traverse(Traverser t){
		t.tMaterial(this);
	}
}
