package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.ElevationGrid: its fields are skipped.
 */
public class ElevationGrid extends Node {

	protected void traverse(Traverser t){
		t.tElevationGrid(this);
	}
}
