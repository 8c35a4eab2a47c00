package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Script: its fields are skipped.
 */
public class Script extends Node {

	protected void traverse(Traverser t){
		t.tScript(this);
	}
}
