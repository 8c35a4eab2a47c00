package iicm.vrml.pw;

import java.io.IOException;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Appearance: keeps its texture.
 */
public class Appearance extends Node {

	public SFNode texture = new SFNode();

	protected void traverse(Traverser t){
		t.tAppearance(this);
	}

	/**
	 * Only texture is read; material and textureTransform, also fields of VRML97 Appearance, are
	 * skipped.
	 */
	protected boolean readField(String field, VRMLparser parser) throws IOException {
		if(field.equals("texture")){
			texture.node = parser.readNode();
			return true;
		}
		return false;
	}
}
