/*
 * Feeds room records through World.parseLine into a Room and checks that they are written back,
 * that ElementAddress reads and writes its three bracket forms and rejects bad ones, and that
 * Room.clicktest finds vertices and walls at a zoom other than 1.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.junit.Test;

public class RoomTest {

	/**
	 * One record of each kind, all distinct, so equal count plus containment in the first test
	 * proves the same set came back in any order.
	 */
	static final String[] RECORDS = {
		"texture black black.gif",
		"walltexture wall wall.gif",
		"floortexture floor floor.gif",
		"ceilingtexture sky sky.gif",
		"vertex 0.0 0.0",
		"vertex 10.0 0.0",
		"namedvertex east_1 10.0 4.0",
		"namedvertex east_2 10.0 6.0",
		"vertex 0.0 10.0",
		"region 0.0 3.0 floor sky 101",
		"region 3.0 3.0 black black 101",
		"namedregion porch 0.0 2.5 floor sky [doortrigger d1]",
		"wall 0 1 wall 0 1 0.05 0.12 0.0 0.0",
		"namedwall doorface_1 1 2 wall 0 2 0.1 0.2 0.5 0.25",
		"exitwall 2 3 wall [0] [103 103_exit_region] 0.05 0.12 0.0 0.0",
		"skywall 3 4 sky 0 1 0.05 0.12 0.0 0.0 2",
		"wall 4 0 wall 0 1 0.05 0.12 0.0 0.0",
		"door d1 [101 doorface_1] [otherhost 7000 102 doorface_2]",
		"start 5.0 5.0",
	};

	static Room parse(String[] lines) {
		World world = new World("test", "", new Hashtable());
		Room room = new Room("101");
		for (int i = 0; i < lines.length; i++)
			world.parseLine(lines[i], room);
		return room;
	}

	static Vector records(Room room) {
		Vector records = new Vector();
		for (int i = 0; i < room.getEhStrings().size(); i++) {
			String s = (String) room.getEhStrings().elementAt(i);
			// Lines starting with ';' are not records and are left out of the comparison.
			if (!s.startsWith(";")) records.addElement(s);
		}
		return records;
	}

	@Test
	public void roomFileWritesBackTheSameRecords() {
		Vector written = records(parse(RECORDS));
		assertEquals(RECORDS.length, written.size());
		for (int i = 0; i < RECORDS.length; i++)
			assertTrue(RECORDS[i], written.contains(RECORDS[i]));
	}

	@Test
	public void namedRegionWithoutTypeKeepsItsName() {
		Room room = parse(new String[] { "namedregion hall 0.0 3.0 floor sky" });
		// A named region written with no type comes back with 0 as its type.
		assertEquals("namedregion hall 0.0 3.0 floor sky 0", room.getRegion(0).getEhString());
	}

	@Test
	public void addressesRoundTripAndRefuseMalformedInput() {
		// Each parseAddress call reads only one bracketed address, so the trailing "rest" is still
		// the next token afterwards.
		StringTokenizer tokens = new StringTokenizer("[3] [101 east_1] [eh.example.org 7000 42 door_a] rest");
		assertEquals(new Integer(3), ElementAddress.parseAddress(tokens).getElementIndex());
		ElementAddress named = ElementAddress.parseAddress(tokens);
		assertEquals("101", named.getRoomID());
		assertNull(named.getElementIndex());
		ElementAddress remote = ElementAddress.parseAddress(tokens);
		assertEquals("eh.example.org", remote.getDNSName());
		assertEquals("7000", remote.getPort());
		assertEquals("door_a", remote.getElementName());
		assertEquals("rest", tokens.nextToken());
		String[] forms = { "[3]", "[101 east_1]", "[eh.example.org 7000 42 door_a]" };
		for (int i = 0; i < forms.length; i++)
			assertEquals(forms[i], ElementAddress.parseAddress(new StringTokenizer(forms[i])).getEhString());

		// Empty input, a bare number, a non-numeric index, three parts, an unclosed bracket and
		// empty brackets must all give null.
		String[] malformed = { "", "3", "[x]", "[a b c]", "[101 east_1", "[]" };
		for (int i = 0; i < malformed.length; i++)
			assertNull(malformed[i], ElementAddress.parseAddress(new StringTokenizer(malformed[i])));
	}

	@Test
	public void clickHitsVertexAndWallAtZoom() {
		Room room = parse(RECORDS);
		// The image only provides a Graphics for clicktest to use.
		Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
		UserOptions.setZoom(3);
		try {
			// Extents and bounding boxes are recomputed after the zoom change, before any
			// clicktest.
			room.recalcExtents();
			room.updateBoundingBoxes();
			// vertex 1 at (10, 0), wall 0 from (0, 0) to (10, 0), y negated on screen
			assertSame(room.getVertex(1), room.clicktest(30, 0, g, false));
			assertSame(room.getWalls().elementAt(0), room.clicktest(15, 1, g, false));
			// Screen y -7 is world y 7/3, about 2.33, on wall 1 from (10, 0) to east_1 at (10, 4).
			assertSame(room.getWalls().elementAt(1), room.clicktest(30, -7, g, false));
			// Screen (15, -15) is world (5, 5), inside the room and away from every vertex and
			// wall.
			assertNull(room.clicktest(15, -15, g, false));
		} finally {
			UserOptions.setZoom(1);
		}
	}
}
