/*
 * Exercises the editor's World canvas, View menu and toolbar on the sample world loaded by
 * EditorFixture. Mouse and key events are built here and handed straight to the world's listener
 * methods, mostly through the fixture's click and mouse helpers. Any dialog a gesture opens is
 * answered by a reply queued before the gesture, so the test does not block on it.
 */
package unnamed;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.press;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import tea.awt.dialog.Replies.Reply;

import tea.awt.bar.IconButton;
import tea.awt.bar.Toolbar;

/**
 * The canvas, the View menu and the toolbar.
 */
public class EditorCanvasTest extends EditorFixture {

	@Test
	public void hoverAndClicksSelectAndReport() throws Exception {
		World world = loadWorld();
		// Hovering at (20,5) highlights room 102.
		world.mouseMoved(mouse(world, MouseEvent.MOUSE_MOVED, 20, 5, 0, 0));
		assertEquals("102", world.highlightedRoom.getName());

		Room west = world.findRoom("101");
		// A click at a vertex of 101 selects it and shows vertex properties; a shift-click appends
		// the second vertex in click order, and a plain click on a wall replaces the selection
		// with that wall.
		click(world, 10, 1, 0, 1);
		assertEquals("Vertex Properties", editor.propertiesDialog.getTitle());
		click(world, 10, 2, InputEvent.SHIFT_MASK, 1);
		assertEquals(2, west.getSelectedItems().size());
		assertSame(west.findNamedVertex("101_s2"), west.getSelectedItems().elementAt(1));
		click(world, 5, 0, 0, 1);
		assertEquals(1, west.getSelectedItems().size());
		assertEquals("Wall Properties", editor.propertiesDialog.getTitle());

		// Ctrl-click reports the clicked point in the status text, here "x=5,y=7".
		click(world, 5, 7, InputEvent.CTRL_MASK, 1);
		waitFor("x=5,y=7");
	}

	@Test(timeout = 20000)
	public void altClicksSplitWallsAndAddFreeVertices() throws Exception {
		World world = loadWorld();
		Room east = world.findRoom("102");
		int walls = east.getWalls().size();
		// The alt-click on a wall opens a name dialog, and the reply names the new vertex.
		answer(NameDialog.class, new Reply() {
			public void answer(Dialog d) {
				((NameDialog) d).nameField.setText("102_mid");
				press(((NameDialog) d).okButton);
			}
		});
		// An alt-click on 102's wall at x=19 splits it, giving one more wall and a vertex at that
		// x.
		click(world, 19, 0, InputEvent.ALT_MASK, 1);
		assertEquals(19, east.findNamedVertex("102_mid").getX(), 0);
		assertEquals(walls + 1, east.getWalls().size());
		assertTrue(east.isModified());

		// An alt-click on empty ground at x=30 adds a free vertex instead.
		click(world, 30, 5, InputEvent.ALT_MASK, 1);
		assertEquals(1, world.freeVertices.size());
		assertEquals(30, ((Vertex) world.freeVertices.elementAt(0)).getX(), 0);
	}

	/**
	 * Builds a key event that carries only a key code, with no char.
	 */
	static KeyEvent key(World w, int id, int code) {
		return new KeyEvent(w, id, 0L, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	public void dragsMoveTheRoomOrPanTheWorld() throws Exception {
		World world = loadWorld();
		click(world, 20, 5, 0, 1);
		Vertex corner = world.findRoom("102").getVertex(0);
		// Holding R while dragging moves the selected room: a drag of 2 to the right takes its
		// corner past x=14 and marks 102 modified.
		world.keyPressed(key(world, KeyEvent.KEY_PRESSED, KeyEvent.VK_R));
		world.mouseDragged(mouse(world, MouseEvent.MOUSE_DRAGGED, 22, 5, 0, 0));
		world.keyReleased(key(world, KeyEvent.KEY_RELEASED, KeyEvent.VK_R));
		assertTrue(corner.getX() > 14);
		assertTrue(world.findRoom("102").isModified());

		float x = corner.getX();
		// With W held, the same drag pans the world instead, giving a shift of -20 and leaving the
		// corner where it was.
		world.keyPressed(key(world, KeyEvent.KEY_PRESSED, KeyEvent.VK_W));
		world.mousePressed(mouse(world, MouseEvent.MOUSE_PRESSED, 20, 5, 0, 1));
		world.mouseDragged(mouse(world, MouseEvent.MOUSE_DRAGGED, 22, 5, 0, 0));
		assertEquals(-20, world.xShiftWorld);
		assertEquals(x, corner.getX(), 0);
	}

	@Test(timeout = 20000)
	public void doubleClicksEditRoomsExitsVerticesAndDoors() throws Exception {
		World world = loadWorld();
		// Double-clicks open the dialog of what they hit: a room, an exit, a vertex or a door.
		// Each reply is queued before its click.
		answer(RoomDialog.class, new Reply() {
			public void answer(Dialog d) {
				((RoomDialog) d).MOORoomNameField.setText("Great Hall");
				press(((RoomDialog) d).okButton);
			}
		});
		click(world, 5, 8, 0, 2);
		assertEquals("Great Hall", world.findRoom("101").getMOORoomName());
		assertTrue(world.findRoom("101").isMOORoomNameModified());

		answer(ExitDialog.class, new Reply() {
			public void answer(Dialog d) {
				((ExitDialog) d).topHeightField.setText("2.5");
				press(((ExitDialog) d).okButton);
			}
		});
		click(world, 12, 5, 0, 2);
		assertEquals(2.5f, ((Exit) world.findRoom("103")).getCeilingHeight(), 0);

		answer(NameDialog.class, new Reply() {
			public void answer(Dialog d) {
				((NameDialog) d).nameField.setText("102_south");
				press(((NameDialog) d).okButton);
			}
		});
		click(world, 14, 2, 0, 2);
		assertNotNull(world.findRoom("102").findNamedVertex("102_south"));

		answer(DoorDialog.class, new Reply() {
			public void answer(Dialog d) {
				((DoorDialog) d).doorTextureField.setText("iron");
				((DoorDialog) d).doorTextureFilenameField.setText("iron.gif");
				press(((DoorDialog) d).okButton);
			}
		});
		click(world, 24, 5, 0, 2);
		Room east = world.findRoom("102");
		assertEquals("iron", east.findNamedWall("102_hatch").getWallTexture());
		assertEquals("iron.gif", east.getTexture("iron").getFilename());
	}

	@Test
	public void viewMenuZoomsAndToggles() throws Exception {
		World world = loadWorld();
		// Zooming in raises the zoom to 11 and increases yTrans, and zooming out restores yTrans
		// exactly.
		int top = world.yTrans;
		editor.zoomin_Action(null);
		assertEquals(11, UserOptions.getZoom());
		assertTrue(world.yTrans > top);
		editor.zoomout_Action(null);
		assertEquals(top, world.yTrans);

		// The properties display toggles: the first call drops the dialog, and the second shows it
		// again.
		editor.displayProperties_Action(null);
		assertNull(editor.propertiesDialog);
		editor.displayProperties_Action(null);
		assertTrue(editor.propertiesDialog.isVisible());

		editor.displayNames_ActionPerformed(null);
		assertTrue(UserOptions.showNames());
	}

	@Test
	public void toolbarRunsTheMenuHandlersAndDocks() throws Exception {
		loadWorld();
		Toolbar toolbar = editor.getToolbar();
		// The toolbar's first eleven components must be icons with these commands, in this order.
		String[] commands = { "vrmlroom", "ehroom", "exit", "portal", "delete", "properties",
			"rotateleft", "rotateright", "zoomin", "zoomout", "submit" };
		IconButton zoomin = null;
		for (int i = 0; i < commands.length; i++) {
			IconButton icon = (IconButton) toolbar.getComponent(i);
			assertEquals(commands[i], icon.getActionCommand());
			if (commands[i].equals("zoomin")) zoomin = icon;
		}
		// A press and release on the icon run its command, the same zoomin handler as the menu.
		MouseEvent click = new MouseEvent(zoomin, MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, false);
		zoomin.mousePressed(click);
		zoomin.mouseReleased(click);
		assertEquals(11, UserOptions.getZoom());

		// Each place command re-docks the toolbar under that constraint in the frame's
		// BorderLayout.
		String[] places = { "East", "South", "West", "North" };
		for (int i = 0; i < places.length; i++) {
			toolbar.actionPerformed(new ActionEvent(toolbar, ActionEvent.ACTION_PERFORMED, places[i]));
			assertEquals(places[i], ((BorderLayout) editor.getLayout()).getConstraints(toolbar));
		}
	}
}
