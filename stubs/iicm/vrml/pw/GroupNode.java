package iicm.vrml.pw;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Stand-in for VRwave's iicm.vrml.pw.GroupNode: the root of a parsed file
 * and every grouping node (Group, Transform, Anchor, Billboard, Collision,
 * Switch, LOD), holding its children.
 */
public class GroupNode extends Node {

	protected String name;
	public Vector children = new Vector();

	public GroupNode(String name){
		this.name = name;
	}

	public String nodeName(){
		return name;
	}

	protected void traverse(Traverser t){
		t.tGroupNode(this);
	}

	protected boolean readField(String field, VRMLparser parser) throws IOException {
		// Switch keeps its children as choice, LOD as level
		if(field.equals("children") || field.equals("choice") || field.equals("level")){
			parser.readNodes(children);
			return true;
		}
		return false;
	}

	public void writeNodes(PrintStream out){
		writeNode(out, "");
	}

	protected void writeNode(PrintStream out, String indent){
		out.println(indent + nodeName());
		for(int i = 0; i < children.size(); i++){
			((Node)children.elementAt(i)).writeNode(out, indent + "  ");
		}
	}
}
