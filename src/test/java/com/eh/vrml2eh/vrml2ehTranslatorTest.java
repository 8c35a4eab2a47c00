/*
 * Tests the VRML 2.0 to eh translator end to end. translate runs a source string through the
 * translator and writes the resulting room as a world file, and count tallies the lines that start
 * with a prefix, so most assertions check counts or exact lines of that output. BOX describes a
 * room 4 wide and deep and 3 high, with floor, ceiling and four textured walls. BOX deliberately
 * lacks the closing "] }" of its Group, so tests can append shapes before closing it, and can use
 * it on its own as broken input. One test calls breakUpWall directly on a hand-built face.
 */
package com.eh.vrml2eh;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class vrml2ehTranslatorTest {

	/**
	 * All three shapes share the eight points of Coordinate C through USE.
	 */
	public static final String BOX = "#VRML V2.0 utf8\n"
		+ "Group { children [\n"
		+ "  Shape { appearance Appearance { texture ImageTexture { url \"textures/floor.gif\" } }\n"
		+ "    geometry IndexedFaceSet { coord DEF C Coordinate { point [ 0 0 0, 4 0 0, 4 0 4, 0 0 4, 0 3 0, 4 3 0, 4 3 4, 0 3 4 ] }\n"
		+ "      coordIndex [ 0 3 2 1 -1 ] } }\n"
		+ "  Shape { appearance Appearance { texture ImageTexture { url \"textures/ceiling.gif\" } }\n"
		+ "    geometry IndexedFaceSet { coord USE C coordIndex [ 4 5 6 7 -1 ] } }\n"
		+ "  Shape { appearance Appearance { texture ImageTexture { url \"textures/wall.gif\" } }\n"
		+ "    geometry IndexedFaceSet { coord USE C coordIndex [ 0 1 5 4 -1, 2 3 7 6 -1, 3 0 4 7 -1, 1 2 6 5 -1 ] } }\n";

	static String translate(String vrml) throws TranslationException {
		EhRoom room = new vrml2ehTranslator().translate(
			new BufferedInputStream(new ByteArrayInputStream(vrml.getBytes())), new Timings());
		StringWriter out = new StringWriter();
		PrintWriter wtr = new PrintWriter(out);
		room.writeWorldFile(wtr, "test");
		wtr.flush();
		return out.toString();
	}

	/**
	 * Prefixes carry a trailing space, so "vertex " does not also count "namedvertex" lines.
	 */
	static int count(String text, String prefix) {
		int n = 0;
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith(prefix)) n++;
		}
		return n;
	}

	@Test
	public void translatesBoxRoom() throws Exception {
		String eh = translate(BOX + "] }\n");
		assertEquals(4, count(eh, "vertex "));
		assertTrue(eh.contains("region 0.0 3.0 floor ceiling\n"));
		assertTrue(eh.contains("region 3.0 3.0 black black\n"));
		assertEquals(2, count(eh, "region "));
		assertEquals(4, count(eh, "wall "));
		// Splitting on the pattern yields one more piece than it has matches, so 5 pieces means
		// four wall lines of the form "wall d d wall 0 1 ".
		assertEquals(5, eh.split("\nwall \\d \\d wall 0 1 ").length);
		assertTrue(eh.contains("texture wall wall.gif\n"));
	}

	@Test
	public void wallTakesTheRegionOfTheFloorBesideIt() throws Exception {
		// stone and grass floors side by side under one ceiling; only the east wall stands by the grass alone
		String eh = translate("#VRML V2.0 utf8\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"stone.gif\" } }\n"
			+ "  geometry IndexedFaceSet { coord DEF C Coordinate { point [ 0 0 0, 4 0 0, 8 0 0, 8 0 4, 4 0 4, 0 0 4,"
			+ " 0 3 0, 4 3 0, 8 3 0, 8 3 4, 4 3 4, 0 3 4 ] } coordIndex [ 0 5 4 1 -1 ] } }\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"grass.gif\" } }\n"
			+ "  geometry IndexedFaceSet { coord USE C coordIndex [ 1 4 3 2 -1 ] } }\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"ceiling.gif\" } }\n"
			+ "  geometry IndexedFaceSet { coord USE C coordIndex [ 6 8 9 11 -1 ] } }\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"wall.gif\" } }\n"
			+ "  geometry IndexedFaceSet { coord USE C coordIndex [ 0 1 7 6 -1, 1 2 8 7 -1, 4 5 11 10 -1,"
			+ " 3 4 10 9 -1, 5 0 6 11 -1, 2 3 9 8 -1 ] } }\n");
		// The output is passed as the failure message, so a failed run shows what was written.
		assertTrue(eh, eh.contains("region 0.0 3.0 grass ceiling\n"));
	}

	@Test
	public void wallWithAWindowAndAStepBreaksIntoPiecesOnce() throws Exception {
		// 6 wide and 3 high, 2.5 high left of x = 5, a window from x = 2 to 3 and z = 1 to 2
		float[] xz = { 0, 0, 2, 1, 2, 2, 3, 2, 3, 1, 2, 1, 0, 0, 6, 0, 6, 3, 5, 3, 5, 2.5f, 0, 2.5f };
		Face wall = new Face();
		for (int i = 0; i < xz.length; i += 2)
			wall.addVertex(new Vertex(xz[i], 0, xz[i + 1]));
		// Extents and orientation are computed before breakUpWall is called on the face.
		wall.calcExtentsAndOrientation();
		// left of, above and below the window, and the two parts to its right
		assertEquals(5, new VRMLRoom().breakUpWall(wall).size());
	}

	@Test(expected = TranslationException.class)
	public void refusesOtherThanVrml2() throws Exception {
		translate("#VRML V1.0 ascii\nSeparator { }\n");
	}

	@Test(expected = TranslationException.class)
	public void refusesBrokenSyntax() throws Exception {
		// Without the closing "] }" the input must be refused.
		translate(BOX);
	}

	@Test
	public void untexturedShapeAfterTexturedIsSkipped() throws Exception {
		// an untextured copy of a wall must not become a fifth wall
		String eh = translate(BOX
			+ "  Shape { geometry IndexedFaceSet { coord USE C coordIndex [ 0 1 5 4 -1 ] } }\n] }\n");
		assertEquals(4, count(eh, "wall "));
	}

	@Test
	public void missingCeilingAboveUpperFaceIsReported() {
		// the lower face faces down, the larger upper one up: no ceiling covers the upper one
		try {
			// A 4x4 face at y 0, a wider 8x4 face at y 3, and a wall; the translation is expected
			// to fail with the message checked below.
			translate("#VRML V2.0 utf8\n"
				+ "Shape { appearance Appearance { texture ImageTexture { url \"t.gif\" } }\n"
				+ "  geometry IndexedFaceSet { coord Coordinate { point [ 0 0 0, 4 0 0, 4 0 4, 0 0 4,"
				+ " 0 3 0, 8 3 0, 8 3 4, 0 3 4, 4 3 0 ] }\n"
				+ "    coordIndex [ 0 1 2 3 -1, 4 7 6 5 -1, 0 1 8 4 -1 ] } }\n");
			fail();
		} catch (TranslationException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Couldn't find top face for top face"));
		}
	}

	@Test
	public void skipsOtherNodesFieldsAndStatements() throws Exception {
		// BOX.substring after its first "[" reuses BOX's shapes as children of a Transform. Around
		// them sit a comment, PROTO, EXTERNPROTO, DEF, a prototype instance, a Script and a ROUTE,
		// none of which may add walls.
		String eh = translate("#VRML V2.0 utf8\n# comment\n"
			+ "PROTO Foo [ field SFBool on TRUE ] { Group { } }\n"
			+ "EXTERNPROTO Bar [ ] \"bar.wrl#Bar\"\n"
			+ "DEF T TimeSensor { loop TRUE cycleInterval 1.5e0 }\n"
			+ "Foo { on FALSE }\n"
			+ "Transform { translation 1 2 3 children [" + BOX.substring(BOX.indexOf("[") + 1)
			+ "  Script { eventIn SFBool go field SFFloat f 2 url \"s.js\" }\n"
			+ "  ROUTE T.fraction_changed TO T.set_enabled\n] }\n");
		assertEquals(4, count(eh, "wall "));
	}

	@Test
	public void debugTraversalPrintsGroupNodes() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The static flag and System.out are restored in finally, so later tests see neither, even
		// if translate throws.
		System.setOut(new PrintStream(out));
		vrml2ehTranslator.debugNodeTraversal = true;
		try {
			translate(BOX + "] }\n");
		} finally {
			vrml2ehTranslator.debugNodeTraversal = false;
			System.setOut(old);
		}
		assertTrue(out.toString().contains("  Group\n"));
	}
}
