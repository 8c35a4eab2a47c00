package iicm.vrml.pw;

/**
 * Stand-in for VRwave's SFNode field: the node a field holds, null when absent or NULL.
 */
public class SFNode {

	protected Node node = null;

	public Node getNode(){
		return node;
	}
}
