package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.ProximitySensor: its fields are skipped.
 */
public class ProximitySensor extends Node {

	protected void traverse(Traverser t){
		t.tProximitySensor(this);
	}
}
