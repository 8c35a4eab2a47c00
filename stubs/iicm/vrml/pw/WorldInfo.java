package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.WorldInfo: its fields are skipped.
 */
public class WorldInfo extends Node {

	protected void traverse(Traverser t){
		t.tWorldInfo(this);
	}
}
