package iicm.vrml.pw;

/**
 * Stand-in for VRwave's iicm.vrml.pw.AudioClip: its fields are skipped.
 */
public class AudioClip extends Node {

	protected void traverse(Traverser t){
		t.tAudioClip(this);
	}
}
