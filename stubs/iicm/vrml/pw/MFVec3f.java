package iicm.vrml.pw;

/**
 * Stand-in for VRwave's MFVec3f field: the vectors as one flat array x y z x y z ...
 */
public class MFVec3f {

	protected float[] data = new float[0];

	// number of vectors
	public int getValueCount(){
		return data.length / 3;
	}

	public float[] getValueData(){
		return data;
	}
}
