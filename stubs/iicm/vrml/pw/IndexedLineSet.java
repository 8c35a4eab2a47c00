package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.IndexedLineSet: its fields are skipped.
 */
public class IndexedLineSet extends Node {

	protected void traverse(Traverser t){
		t.tIndexedLineSet(this);
	}
}
