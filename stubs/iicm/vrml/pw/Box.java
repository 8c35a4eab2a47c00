package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Box: its fields are skipped.
 */
public class Box extends Node {

	protected void traverse(Traverser t){
		t.tBox(this);
	}
}
