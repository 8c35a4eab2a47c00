/*
 * Turns a VRML stream into an EhRoom in three timed stages: parsing to a GroupNode tree, traversal
 * into a VRMLRoom, then preProcess, mapToEhRoom and postProcess. Each stage's elapsed milliseconds
 * go into the caller's Timings, and static flags enable debug output.
 */
package com.eh.vrml2eh;

import iicm.vrml.pw.GroupNode;
import iicm.vrml.pw.VRMLparser;

import java.io.BufferedInputStream;

public class vrml2ehTranslator {
	/**
	 * Static, so these flags apply to every translator instance.
	 */
	public static boolean debugNodeTraversal = false;
	public static boolean debugNodeTree = false;
	public static boolean debugVRMLRoom = false;

	public EhRoom translate(BufferedInputStream bis, Timings timings) throws TranslationException {
		// parse VRML to some intermediate structure
		VRMLparser parser = new VRMLparser(bis);
		// Each timing field first holds the start timestamp, then is overwritten with the elapsed
		// difference.
		timings.parsingTime = System.currentTimeMillis();
		GroupNode root = parser.readStream();
		timings.parsingTime = System.currentTimeMillis() - timings.parsingTime;
		// A null root counts as a parse failure; parsingTime is already recorded by then.
		if (root == null) {
			throw new TranslationException("Error parsing input VRML");
		}
		
		// traverse node tree using VRMLTraverser
		VRMLTraverser traverser = new VRMLTraverser(debugNodeTraversal);
		VRMLRoom vrmlRoom;
		
		timings.traversalTime = System.currentTimeMillis();
		if (debugNodeTraversal)System.out.println("=========node traversal starts===========");
		vrmlRoom = traverser.traverse(root);
		if (vrmlRoom == null) {
			throw new TranslationException("Error traversing VRML node tree");
		}
		if (debugNodeTraversal)System.out.println("=========node traversal ends===========");
		timings.traversalTime = System.currentTimeMillis() - timings.traversalTime;
		
		// translate traversed VRML room to Eh room
		
		timings.translationTime = System.currentTimeMillis();
		vrmlRoom.preProcess();
		EhRoom ehRoom = vrmlRoom.mapToEhRoom();
		ehRoom.postProcess();
		timings.translationTime = System.currentTimeMillis() - timings.translationTime;
		
		// dump node tree or VRMLRoom if requested
		if (debugNodeTree) {
			System.out.println("=========node tree dump starts===========");
			root.writeNodes(System.out);
			System.out.println("=========node tree dump ends===========");
		}
		if (debugVRMLRoom) {
			System.out.println("=========VRML room dump starts===========");
			System.out.println(vrmlRoom);
			System.out.println("=========VRML room dump ends===========");
		}
		
		return ehRoom;
	}
}
