package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.ProtoInstance: a node of a type the
 * VRMLparser replacement does not know (a PROTO's instance); its fields are skipped.
 */
public class ProtoInstance extends Node {

	protected String name;

	public ProtoInstance(String name){
		this.name = name;
	}

	public String nodeName(){
		return name;
	}

	protected void traverse(Traverser t){
		t.tProtoInstance(this);
	}
}
