/*
 * Runs the editor's Edit jobs on the fixture's sample world: importing rooms, rotating, adding
 * exits, portals and doors, and deleting a room. Each test loads the world, selects items with the
 * fixture's click helper, queues a reply for the dialog the job will open, and calls the menu
 * handler directly. It then inspects rooms, walls, vertices and the world's queues. File choices
 * go through the fixture's chooseFile, so the handlers read a preset path.
 */
package unnamed;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.press;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.FileWriter;

import org.junit.Test;

import tea.awt.dialog.Replies.Reply;

/**
 * The editor's Edit jobs on the sample world.
 */
public class EditorEditTest extends EditorFixture {

	/** Names the room and makes the first available room adjacent. */
	static void roomDialog(final String name) {
		// The reply moves the first available room across with the dialog's own add handler before
		// pressing OK, so each imported room gets exactly one adjacent room.
		answer(RoomDialog.class, new Reply() {
			public void answer(Dialog d) {
				RoomDialog r = (RoomDialog) d;
				r.MOORoomNameField.setText(name);
				r.availableAdjacentRoomsList.select(0);
				r.addAdjacentRoomButton_ActionPerformed(null);
				press(r.okButton);
			}
		});
	}

	@Test(timeout = 20000)
	public void importsEhAndVRMLRooms() throws Exception {
		World world = loadWorld();
		// Open_Action reads the chosen cached file as a new room, which is named and linked by the
		// queued reply and appended last.
		chooseFile(dir + "cache/", "home");
		roomDialog("Annex");
		editor.Open_Action(null);
		Room annex = (Room) world.getRooms().lastElement();
		assertTrue(annex.isNew());
		assertEquals("Annex", annex.getMOORoomName());
		assertEquals(1, annex.getAdjacentRooms().size());
		assertEquals(4, annex.getWalls().size());

		// A VRML box, completed with "] }", is written to disk and imported as a room with four
		// vertices and four walls.
		FileWriter out = new FileWriter(dir + "box.wrl");
		out.write(com.eh.vrml2eh.vrml2ehTranslatorTest.BOX + "] }\n");
		out.close();
		chooseFile(dir, "box.wrl");
		roomDialog("Box");
		editor.importVRMLRoom_Action(null);
		Room box = (Room) world.getRooms().lastElement();
		assertEquals("Box", box.getMOORoomName());
		assertEquals(4, box.getVertexCount());
		assertEquals(4, box.getWalls().size());
	}

	@Test(timeout = 20000)
	public void rotatesTheSelectedRoom() throws Exception {
		World world = loadWorld();
		// A click inside 102 selects the room for the rotate handlers.
		click(world, 20, 5, 0, 1);
		Room east = world.getSelectedRoom();
		assertEquals("102", east.getName());
		// Rotating +90 takes vertex 1 to (14,0), -90 returns it to x=24, and 180 from the angle
		// dialog takes it to (14,10).
		Vertex corner = east.getVertex(1);
		editor.rotateRoomPos90_Action(null);
		assertEquals(14, corner.getX(), 1e-3);
		assertEquals(0, corner.getY(), 1e-3);
		editor.rotateRoomNeg90_Action(null);
		assertEquals(24, corner.getX(), 1e-3);
		answer(AngleDialog.class, new Reply() {
			public void answer(Dialog d) {
				((AngleDialog) d).angleField.setText("180");
				press(((AngleDialog) d).okButton);
			}
		});
		editor.rotateRoom_Action(null);
		assertEquals(14, corner.getX(), 1e-3);
		assertEquals(10, corner.getY(), 1e-3);
		assertTrue(east.isModified());
	}

	@Test(timeout = 20000)
	public void addsExitBetweenTwoRoomsAndCancelsOnceSpecsAreTyped() throws Exception {
		World world = loadWorld();
		// A plain click followed by three shift-clicks selects two vertices of 101 and two of 102
		// as the exit's corners.
		click(world, 10, 1, 0, 1);
		click(world, 10, 2, InputEvent.SHIFT_MASK, 1);
		click(world, 14, 2, InputEvent.SHIFT_MASK, 1);
		click(world, 14, 1, InputEvent.SHIFT_MASK, 1);
		// The first round cancels after the specs are typed, so the count stays at the sample's
		// one exit; the second round confirms and makes two.
		for (int i = 0; i < 2; i++) {
			final boolean ok = i == 1;
			answer(ExitDialog.class, new Reply() {
				public void answer(Dialog d) {
					ExitDialog e = (ExitDialog) d;
					e.room1ToRoom2TextField.setText("west");
					e.room2ToRoom1TextField.setText("east");
					press(ok ? e.okButton : e.cancelButton);
				}
			});
			editor.addNewExit_Action(null);
			assertEquals(ok ? 2 : 1, world.getExits().size());
		}
		Exit exit = (Exit) world.getExits().lastElement();
		assertEquals("west", exit.getRoom1ToRoom2Spec());
		// Double-clicking the new exit at (12,1.5) reopens its dialog, here to change the way
		// back.
		answer(ExitDialog.class, new Reply() {
			public void answer(Dialog d) {
				((ExitDialog) d).room2ToRoom1TextField.setText("out");
				press(((ExitDialog) d).okButton);
			}
		});
		click(world, 12, 1.5f, 0, 2);
		assertEquals("out", exit.getRoom2ToRoom1Spec());
		Room west = world.findRoom("101");
		// The new exit's first wall joins two vertices, and 101 gains an ExitWall between 101_s1
		// and 101_s2 that refers to the exit's region.
		DrawableWall passage = (DrawableWall) exit.getWalls().elementAt(0);
		assertNotNull(passage.getFromVertex());
		assertNotNull(passage.getToVertex());
		assertTrue(west.findWallConnectingVertices(west.findNamedVertex("101_s1"),
			west.findNamedVertex("101_s2")) instanceof ExitWall);
		assertNotNull(west.findExitWallReferencingRegion(exit.getExitRegion().getName()));
	}

	@Test(timeout = 20000)
	public void addsPortalFromTheSelectedFreeVertices() throws Exception {
		World world = loadWorld();
		// Three alt-clicks at x=-4 add free vertices, and the shift-clicks extend the selection to
		// 101's vertices at x=0, leaving the first free vertex (the decoy) out of it.
		click(world, -4, 8, InputEvent.ALT_MASK, 1);
		click(world, -4, 6, InputEvent.ALT_MASK, 1);
		click(world, -4, 4, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK, 1);
		click(world, 0, 6, InputEvent.SHIFT_MASK, 1);
		click(world, 0, 4, InputEvent.SHIFT_MASK, 1);
		assertEquals(3, world.freeVertices.size());
		Vertex decoy = (Vertex) world.freeVertices.elementAt(0);
		answer(PortalDialog.class, new Reply() {
			public void answer(Dialog d) {
				PortalDialog p = (PortalDialog) d;
				p.doorNameField.setText("gate");
				p.toWorldField.setText("home");
				press(p.okButton);
			}
		});
		editor.addNewPortal_Action(null);
		// the portal is always merged into the room it opens from
		assertEquals(1, world.getExits().size());
		Room west = world.findRoom("101");
		DrawableWall gate = west.findNamedWall("gate");
		// The gate runs along x=-4 between the two lower free vertices, and its far face names
		// room "0".
		assertEquals(-4, gate.getFromVertex().getX(), 0);
		assertTrue(gate.getFromVertex().getY() < 7 && gate.getToVertex().getY() < 7);
		assertEquals("0", west.findDoorWithDoorFace("gate").getDoorFace2().getRoomID());
		// The two free vertices used by the portal leave the list, and only the decoy remains.
		assertEquals(1, world.freeVertices.size());
		assertSame(decoy, world.freeVertices.elementAt(0));
		// sides that cross are swapped, also where one of them is upright
		assertTrue(world.segmentsIntersect(new DrawableVertex(0, 0), new DrawableVertex(12, -4),
			new DrawableVertex(10, 0), new DrawableVertex(10, -4)));

		// its door wall edits the portal door and where it leads
		answer(PortalDoorDialog.class, new Reply() {
			public void answer(Dialog d) {
				PortalDoorDialog p = (PortalDoorDialog) d;
				p.toWorldField.setText("127.0.0.1_7777");
				p.toRoomField.setText("102");
				p.toDoorField.setText("102_hatch");
				press(p.okButton);
			}
		});
		// Double-clicking the gate opens the portal door dialog, and the door's far face then
		// holds the world, room and door typed in it.
		click(world, -4, 5, 0, 2);
		ElementAddress to = west.findDoorWithDoorFace("gate").getDoorFace2();
		assertEquals("[127.0.0.1 7777 102 102_hatch]", to.getEhString());
	}

	@Test(timeout = 20000)
	public void editsWhereAPortalExitLeads() throws Exception {
		// Appends a portal door to the cached exit 103 before loading, so the loaded exit carries
		// a door that leads to another world.
		FileWriter out = new FileWriter(dir + "cache/127.0.0.1_7777/exit/103", true);
		out.write("vertex 12.0 4.0\nvertex 12.0 6.0\nnamedwall gate 0 1 wall 0 1 0.05 0.12 0.0 0.0\n"
			+ "door gate [103 gate] [127.0.0.1 7777 102 102_hatch]\n");
		out.close();
		World world = loadWorld();
		answer(PortalDialog.class, new Reply() {
			public void answer(Dialog d) {
				((PortalDialog) d).toWorldField.setText("home");
				((PortalDialog) d).toDoorField.setText("hall_door");
				press(((PortalDialog) d).okButton);
			}
		});
		// editProperties on the exit opens the PortalDialog; choosing "home" as the world leaves
		// only room "0" and the door in the address.
		world.findRoom("103").editProperties(editor);
		// merged into 101, its door now leads to the home room
		ElementAddress to = world.findRoom("101").findDoorWithDoorFace("gate").getDoorFace2();
		assertEquals("[0 hall_door]", to.getEhString());
	}

	@Test
	public void addsDoorAcrossAnExit() throws Exception {
		World world = loadWorld();
		// Alt-clicks at (12,4) and (12,6) add the two vertices the door will span, and selecting
		// both puts Add Door in menu2.
		click(world, 12, 4, InputEvent.ALT_MASK, 1);
		click(world, 12, 6, InputEvent.ALT_MASK, 1);
		click(world, 12, 4, 0, 1);
		click(world, 12, 6, InputEvent.SHIFT_MASK, 1);
		assertSame(editor.menu2, editor.addNewDoor.getParent());
		// The item is fired by dispatching its action event, as a menu choice would.
		editor.addNewDoor.dispatchEvent(new ActionEvent(editor.addNewDoor, ActionEvent.ACTION_PERFORMED, ""));
		Exit exit = (Exit) world.findRoom("103");
		// The exit ends with six walls, and the door face doorface_1 starts at its vertex 0.
		assertEquals(6, exit.getWalls().size());
		assertNotNull(exit.findDoorWithDoorFace("doorface_1"));
		assertEquals(exit.getVertex(0), exit.findNamedWall("doorface_1").getFromVertex());
		assertTrue(exit.isModified());

		// either face edits both
		answer(DoubleDoorDialog.class, new Reply() {
			public void answer(Dialog d) {
				DoubleDoorDialog dd = (DoubleDoorDialog) d;
				assertEquals("doorface_2", dd.door2NameLabel.getText());
				dd.door2TextureField.setText("oak");
				dd.door2TextureFilenameField.setText("oak.gif");
				press(dd.okButton);
			}
		});
		click(world, 12, 5, 0, 2);
		assertEquals("oak", exit.findNamedWall("doorface_2").getWallTexture());
		assertEquals("oak.gif", exit.getTexture("oak").getFilename());
	}

	@Test
	public void deletesTheSelectedRoomAndItsExits() throws Exception {
		World world = loadWorld();
		// Deleting the selected room 102 also removes exit 103, strips 101 of its exit wall and
		// vertex 101_e1, and queues both for deletion.
		click(world, 20, 5, 0, 1);
		editor.deleteRoom_Action(null);
		assertNull(world.findRoom("102"));
		assertNull(world.findRoom("103"));
		Room west = world.findRoom("101");
		assertNull(west.findExitWallReferencingRegion("103_exit_region"));
		assertNull(west.findNamedVertex("101_e1"));
		assertTrue(west.isModified());
		assertEquals("102", ((Room) world.roomDeleteQueue.elementAt(0)).getName());
		assertEquals("103", ((Room) world.exitDeleteQueue.elementAt(0)).getName());
		// the joining wall runs from 101_s2 to the corner, as renumbered
		assertTrue(west.getEhStrings().contains("wall 3 4 wall 0 1 0.05 0.12 0.0 0.0"));

		// 102 is no longer adjacent, and 101's properties still open
		assertEquals(0, west.getAdjacentRooms().size());
		assertTrue(west.isMOORoomAdjacentRoomsModified());
		answer(RoomDialog.class, new Reply() {
			public void answer(Dialog d) {
				press(((RoomDialog) d).okButton);
			}
		});
		// Pressing OK on 101's room dialog marks its MOO data modified.
		click(world, 5, 5, 0, 2);
		assertTrue(west.isMOOModified());
	}
}
