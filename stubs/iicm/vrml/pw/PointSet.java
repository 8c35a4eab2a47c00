package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.PointSet: its fields are skipped.
 */
public class PointSet extends Node {

	protected void traverse(Traverser t){
		t.tPointSet(this);
	}
}
