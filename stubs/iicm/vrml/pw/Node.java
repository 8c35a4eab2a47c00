package iicm.vrml.pw;

import java.io.PrintStream;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Node (the VRwave parser is served by no
 * registry): base of every node the VRMLparser replacement builds.
 * A node reads the fields it keeps; the parser skips the others.
 */
public abstract class Node {

	public String nodeName(){
		String name = getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static void traverseNode(Traverser t, Node n){
		if(n != null){
			n.traverse(t);
		}
	}

	// calls the traverser's method for this node type
	protected abstract void traverse(Traverser t);

	// reads the value of a kept field; false lets the parser skip it
	protected boolean readField(String field, VRMLparser parser) throws java.io.IOException {
		return false;
	}

	protected void writeNode(PrintStream out, String indent){
		out.println(indent + nodeName());
	}
}
