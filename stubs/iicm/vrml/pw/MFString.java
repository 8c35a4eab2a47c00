package iicm.vrml.pw;

/**
 * Stand-in for VRwave's MFString field.
 */
public class MFString {

	protected String[] data = new String[0];

	public int getValueCount(){
		return data.length;
	}

	public String[] getValueData(){
		return data;
	}
}
