package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Fog: its fields are skipped.
 */
public class Fog extends Node {

	protected void traverse(Traverser t){
		t.tFog(this);
	}
}
