package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Text: its fields are skipped.
 */
public class Text extends Node {

	protected void traverse(Traverser t){
		t.tText(this);
	}
}
