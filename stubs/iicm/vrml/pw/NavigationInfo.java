package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.NavigationInfo: its fields are skipped.
 */
public class NavigationInfo extends Node {

	protected void traverse(Traverser t){
		t.tNavigationInfo(this);
	}
}
