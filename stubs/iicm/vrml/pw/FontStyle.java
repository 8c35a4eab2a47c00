package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.FontStyle: its fields are skipped.
 */
public class FontStyle extends Node {

	protected void traverse(Traverser t){
		t.tFontStyle(this);
	}
}
