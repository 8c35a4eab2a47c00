package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Background: its fields are skipped.
 */
public class Background extends Node {

	protected void traverse(Traverser t){
		t.tBackground(this);
	}
}
