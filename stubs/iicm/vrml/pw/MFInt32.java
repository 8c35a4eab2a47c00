package iicm.vrml.pw;

/**
 * Stand-in for VRwave's MFInt32 field.
 */
public class MFInt32 {

	protected int[] data = new int[0];

	public int getValueCount(){
		return data.length;
	}

	public int[] getValueData(){
		return data;
	}
}
