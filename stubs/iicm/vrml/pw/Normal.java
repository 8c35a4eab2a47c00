package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Normal: its fields are skipped.
 */
public class Normal extends Node {

	protected void traverse(Traverser t){
		t.tNormal(this);
	}
}
