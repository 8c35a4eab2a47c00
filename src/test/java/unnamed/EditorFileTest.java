/*
 * Starts the editor through EditorFixture and covers its File jobs: loading and drawing the sample
 * world, opening and saving MiniMOO files, saving and reopening a cache under another path, adding
 * and editing worlds, filtering world directories, and the quit and about dialogs. Results are
 * checked against the world model, the text written to disk, and a painted image.
 */
package unnamed;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.press;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

import tea.awt.dialog.Replies.Reply;

/**
 * Starting the editor and its File jobs.
 */
public class EditorFileTest extends EditorFixture {

	/**
	 * Counts the pixels whose RGB equals the colour's. A TYPE_INT_RGB image reports opaque alpha,
	 * as an opaque Color does, so exact colours match.
	 */
	static int count(BufferedImage image, Color c) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	@Test
	public void loadsAndDrawsTheSampleWorld() throws Exception {
		// Before loadWorld, the current world is the one opened at start, whose first room is
		// named "0".
		assertEquals("0", ((Room) editor.currentWorld.getRooms().elementAt(0)).getName());
		World world = loadWorld();
		assertEquals("builder", world.getCharacter());

		Room west = world.findRoom("101"), east = world.findRoom("102");
		Exit exit = (Exit) world.findRoom("103");
		assertEquals("West Hall", west.getMOORoomName());
		// The exit's passage wall uses the very vertex objects of the two rooms, and the matching
		// ExitWall in 101 has the exit region behind it and 101's region 0 in front.
		DrawableExit passage = (DrawableExit) exit.getWalls().elementAt(0);
		assertSame(west.findNamedVertex("101_e1"), passage.getFromVertex());
		assertSame(east.findNamedVertex("102_e2"), passage.getToVertex());
		ExitWall door = west.findExitWallReferencingRegion("103_exit_region");
		assertSame(exit.getExitRegion(), door.getBackRegion());
		assertSame(west.getRegion(0), door.getFrontRegion());

		// Painting into an image the size of the world must draw at least one blue, one pink and
		// one cyan pixel.
		BufferedImage image = new BufferedImage(world.getWidth(), world.getHeight(), BufferedImage.TYPE_INT_RGB);
		world.paint(image.getGraphics());
		assertTrue(count(image, Color.blue) > 0);
		assertTrue(count(image, Color.pink) > 0);
		assertTrue(count(image, Color.cyan) > 0);
	}

	@Test
	public void opensAndSavesMiniMOOWorlds() throws Exception {
		// a cancelled file dialog opens nothing
		World home = editor.currentWorld;
		// A null file name stands for a cancelled dialog, so the current world must stay the same
		// object.
		chooseFile(dir, null);
		editor.openLocal_Action(null);
		assertSame(home, editor.currentWorld);

		FileWriter out = new FileWriter(dir + "box.wrl");
		out.write(com.eh.vrml2eh.vrml2ehTranslatorTest.BOX + "] }\n");
		out.close();
		// A .wrl file opens as a MiniMOO world with one room named "0" that has four walls.
		chooseFile(dir, "box.wrl");
		editor.openLocal_Action(null);
		waitFor("World box.wrl loaded");
		World mini = editor.currentWorld;
		assertTrue(mini.isMiniMOOWorld());
		assertEquals(1, mini.getRooms().size());
		assertEquals("0", ((Room) mini.getRooms().elementAt(0)).getName());
		assertEquals(4, ((Room) mini.getRooms().elementAt(0)).getWalls().size());

		// A cached room file opens the same way, and saving writes the new name into that file as
		// a ;MOOROOMNAME line.
		chooseFile(dir + "cache/127.0.0.1_7777/room/", "102");
		editor.openLocal_Action(null);
		waitFor("World 102 loaded");
		mini = editor.currentWorld;
		Room room = (Room) mini.getRooms().elementAt(0);
		assertEquals("East Hall", room.getMOORoomName());
		room.setMOORoomName("Renamed Hall");
		editor.saveLocal_ActionPerformed(null);
		assertTrue(read(dir + "cache/127.0.0.1_7777/room/102").indexOf(";MOOROOMNAME Renamed Hall") >= 0);

		// Save As takes the file name from a MiniMOO file dialog and writes into the directory of
		// the open file.
		answer(MiniMOOFileDialog.class, new Reply() {
			public void answer(Dialog d) {
				((MiniMOOFileDialog) d).fileNameField.setText("copy.eh");
				press(((MiniMOOFileDialog) d).okButton);
			}
		});
		editor.saveLocalAs_ActionPerformed(null);
		assertTrue(read(dir + "cache/127.0.0.1_7777/room/copy.eh").indexOf("namedvertex 102_e1 14.0 6.0") >= 0);
	}

	/**
	 * Reads the whole file one char at a time.
	 */
	static String read(String file) throws Exception {
		java.io.FileReader in = new java.io.FileReader(file);
		StringBuffer s = new StringBuffer();
		for (int c; (c = in.read()) >= 0; )
			s.append((char) c);
		in.close();
		return s.toString();
	}

	/**
	 * Queues a reply that types a path into the eh path dialog, used by both saveAs and open.
	 */
	static void path(final String path) {
		answer(ehPathDialog.class, new Reply() {
			public void answer(Dialog d) {
				((ehPathDialog) d).ehwtrcFilenameField.setText(path);
				press(((ehPathDialog) d).okButton);
			}
		});
	}

	@Test
	public void savesAndReopensANonDefaultCache() throws Exception {
		World world = loadWorld();
		// Moving 101 by 1 along x shows up as "vertex 11.0 0.0" in the saved room file.
		world.findRoom("101").translate(1, 0);
		new File(dir + "saved").mkdir();
		path(dir + "saved");
		editor.saveAs_ActionPerformed(null);
		assertTrue(new File(dir + "saved/home").exists());
		assertTrue(read(dir + "saved/127.0.0.1_7777/room/101").indexOf("vertex 11.0 0.0") >= 0);
		assertTrue(read(dir + "saved/127.0.0.1_7777/exit/103").indexOf("exit [101 101_e1] [102 102_e2]") >= 0);

		editor.errorDisplay.setText("");
		path(dir + "saved");
		editor.open_ActionPerformed(null);
		waitFor("World home loaded");
		// After reopening, the exit's wall again shares 101's vertex object rather than a copy of
		// it.
		world = loadWorld();
		assertEquals(11.0f, world.findRoom("101").getVertex(1).getX(), 0);
		Exit exit = (Exit) world.findRoom("103");
		assertSame(world.findRoom("101").findNamedVertex("101_e1"),
			((DrawableWall) exit.getWalls().elementAt(0)).getFromVertex());
	}

	@Test
	public void addsAndEditsWorlds() throws Exception {
		// The echo char is read inside the reply, while the dialog is open, and checked
		// afterwards.
		final char[] echo = new char[1];
		answer(WorldDialog.class, new Reply() {
			public void answer(Dialog d) {
				WorldDialog w = (WorldDialog) d;
				echo[0] = w.passwordField.getEchoChar();
				w.DNSNameField.setText("localhost");
				w.portField.setText("8888");
				w.characterField.setText("guest");
				press(w.okButton);
			}
		});
		editor.addNewWorld_Action(null);
		assertEquals('*', echo[0]);
		// The added world is found under its host and port joined by an underscore.
		World added = editor.findWorld("localhost_8888");
		assertEquals("8888", added.getPort());
		assertEquals("guest", added.getCharacter());

		// Double-clicking the second entry of the list opens its world dialog for editing.
		editor.worldListBox.select(1);
		answer(WorldDialog.class, new Reply() {
			public void answer(Dialog d) {
				((WorldDialog) d).firstRoomIDField.setText("101");
				press(((WorldDialog) d).okButton);
			}
		});
		editor.worldList_DblClicked(null);
		assertEquals("101", editor.findWorld(editor.worldListBox.getItem(1)).getFirstRoomID());
	}

	@Test
	public void skipsWorldDirectoryWithoutNumericPort() throws Exception {
		// A hand-built file list in which each FileName gives a path, a depth and whether it is a
		// directory; host_www must not become a world, while the other world keeps its one room
		// file.
		editor.worldFileList = new Vector();
		editor.worldFileList.addElement(new FileName(dir + "cache/home", 1, false));
		editor.worldFileList.addElement(new FileName(dir + "cache/127.0.0.1_7777", 1, true));
		editor.worldFileList.addElement(new FileName(dir + "cache/127.0.0.1_7777/room", 2, true));
		editor.worldFileList.addElement(new FileName(dir + "cache/127.0.0.1_7777/room/101", 3, false));
		editor.worldFileList.addElement(new FileName(dir + "cache/host_www", 1, true));
		editor.worldFileList.addElement(new FileName(dir + "cache/host_www/room", 2, true));
		editor.worldFileList.addElement(new FileName(dir + "cache/host_www/room/stray", 3, false));
		editor.errorDisplay.setText("");
		editor.processWorlds();
		waitFor("World home loaded");
		assertEquals(1, editor.findWorld("127.0.0.1_7777").fileList.size());
		assertNull(editor.findWorld("host_www"));
	}

	@Test(timeout = 20000)
	public void exitAsksFirstAndAboutCloses() throws Exception {
		// Answering No to the quit question keeps the frame displayable.
		answer(QuitDialog.class, new Reply() {
			public void answer(Dialog d) { press(((QuitDialog) d).noButton); }
		});
		editor.Exit_Action(null);
		assertTrue(editor.isDisplayable());
		answer(AboutDialog.class, new Reply() {
			public void answer(Dialog d) { press(((AboutDialog) d).okButton); }
		});
		editor.About_Action(null);
	}
}
