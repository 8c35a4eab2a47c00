package iicm.vrml.pw;

import java.io.IOException;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Coordinate.
 */
public class Coordinate extends Node {

	public MFVec3f point = new MFVec3f();

	protected void traverse(Traverser t){
		t.tCoordinate(this);
	}

	protected boolean readField(String field, VRMLparser parser) throws IOException {
		if(field.equals("point")){
			point.data = parser.readFloats();
			return true;
		}
		return false;
	}
}
