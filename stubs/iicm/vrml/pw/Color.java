package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Color: its fields are skipped.
 */
public class Color extends Node {

	protected void traverse(Traverser t){
		t.tColor(this);
	}
}
