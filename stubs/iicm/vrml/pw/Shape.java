/*
 * Shape node that reads only its appearance and geometry fields.
 */
package iicm.vrml.pw;

import java.io.IOException;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Shape.
 */
public class Shape extends Node {

	public SFNode appearance = new SFNode();
	public SFNode geometry = new SFNode();

	protected void traverse(Traverser t){
		t.tShape(this);
	}

	protected boolean readField(String field, VRMLparser parser) throws IOException {
		if(field.equals("appearance")){
			appearance.node = parser.readNode();
		}else if(field.equals("geometry")){
			geometry.node = parser.readNode();
		}else{
			return false;
		}
		return true;
	}
}
