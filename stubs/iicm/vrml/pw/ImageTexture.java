package iicm.vrml.pw;

import java.io.IOException;

/**
 * Stand-in for VRwave's iicm.vrml.pw.ImageTexture: keeps its url.
 */
public class ImageTexture extends Node {

	public MFString url = new MFString();

	protected void traverse(Traverser t){
		t.tImageTexture(this);
	}

	/**
	 * VRML97 ImageTexture's repeatS and repeatT are skipped here.
	 */
	protected boolean readField(String field, VRMLparser parser) throws IOException {
		if(field.equals("url")){
			url.data = parser.readStrings();
			return true;
		}
		return false;
	}
}
