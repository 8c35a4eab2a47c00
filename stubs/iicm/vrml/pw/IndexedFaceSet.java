package iicm.vrml.pw;

import java.io.IOException;

/**
 * Stand-in for VRwave's iicm.vrml.pw.IndexedFaceSet: keeps coord, coordIndex, ccw and solid.
 */
public class IndexedFaceSet extends Node {

	public SFNode coord = new SFNode();
	public MFInt32 coordIndex = new MFInt32();
	public SFBool ccw = new SFBool(true);
	public SFBool solid = new SFBool(true);

	protected void traverse(Traverser t){
		t.tIndexedFaceSet(this);
	}

	/**
	 * Other VRML97 IndexedFaceSet fields, such as normal, texCoord and creaseAngle, are skipped
	 * here.
	 */
	protected boolean readField(String field, VRMLparser parser) throws IOException {
		if(field.equals("coord")){
			coord.node = parser.readNode();
		}else if(field.equals("coordIndex")){
			coordIndex.data = parser.readInts();
		}else if(field.equals("ccw")){
			ccw.value = parser.readBool();
		}else if(field.equals("solid")){
			solid.value = parser.readBool();
		}else{
			return false;
		}
		return true;
	}
}
