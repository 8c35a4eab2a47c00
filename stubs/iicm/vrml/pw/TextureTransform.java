package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.TextureTransform: its fields are skipped.
 */
public class TextureTransform extends Node {

	protected void traverse(Traverser t){
		t.tTextureTransform(this);
	}
}
