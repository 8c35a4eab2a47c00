package iicm.vrml.pw;

/**
 * Stand-in for VRwave's SFBool field.
 */
public class SFBool {

	protected boolean value;

	public SFBool(boolean value){
		this.value = value;
	}

	public boolean getValue(){
		return value;
	}
}
