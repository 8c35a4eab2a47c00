package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Sound: its fields are skipped.
 */
public class Sound extends Node {

	protected void traverse(Traverser t){
		t.tSound(this);
	}
}
