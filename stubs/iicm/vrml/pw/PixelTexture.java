package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.PixelTexture: its fields are skipped.
 */
public class PixelTexture extends Node {

	protected void traverse(Traverser t){
		t.tPixelTexture(this);
	}
}
