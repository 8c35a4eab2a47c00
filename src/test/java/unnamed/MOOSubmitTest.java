/*
 * Runs Log on and Submit Changes against a MOOServer that prepare() starts on a free loopback
 * port, recording every line the server reads into received. Because the world name carries the
 * port, prepare() renames the sample world's cache folder to match and writes a localworld file
 * with host, port, character and password. The server answers each room or exit create request
 * with a new number counting up from 1000, so the tests can check both the lines sent and the
 * names the editor gives objects after the replies.
 */
package unnamed;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.press;

import java.awt.Dialog;
import java.awt.Panel;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;

import org.junit.Test;

import tea.awt.dialog.Replies.Reply;

import ehmoo.MOOServer;

/**
 * Log on and Submit Changes against the MOO stand-in in stubs/ehmoo,
 * started on a free local port with the sample world's cache moved to it.
 */
public class MOOSubmitTest extends EditorFixture {

	ServerSocket server;
	/**
	 * The PrintStream wrapping this flushes on each println, so waitForLine sees each line as soon
	 * as the server logs it.
	 */
	ByteArrayOutputStream received = new ByteArrayOutputStream();

	void prepare() throws Exception {
		// Port 0 lets the system pick a free port, so tests never clash with a running server.
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(new MOOServer(server, new PrintStream(received, true))).start();
		// Has to be set here, before the editor reads the cache, so the renamed folder and the
		// world name agree.
		worldName = "127.0.0.1_" + server.getLocalPort();
		new File(dir + "cache/127.0.0.1_7777").renameTo(new File(dir + "cache/" + worldName));
		FileWriter out = new FileWriter(dir + "localworld");
		// The editor takes its connection settings from this file; "builder" and "secret" reappear
		// in the connect line logOn() waits for.
		out.write("host 127.0.0.1\nport " + server.getLocalPort() + "\ncharacter builder\npassword secret\n");
		out.close();
	}

	/**
	 * Disposes the editor first, then closes the socket, which makes the server's accept throw and
	 * its run loop end.
	 */
	public void stop() {
		super.stop();
		try { server.close(); } catch (java.io.IOException e) { }
	}

	/**
	 * Like waitFor, but on the server's received text; on failure it shows both that text and the
	 * editor's status.
	 */
	void waitForLine(String line) throws InterruptedException {
		for (int i = 0; i < 200 && received.toString().indexOf(line) < 0; i++)
			Thread.sleep(50);
		assertTrue(received + "\n" + editor.errorDisplay.getText(), received.toString().indexOf(line) >= 0);
	}

	void logOn() throws Exception {
		// Needs the status messages and the connect line at the server, so a submit that follows
		// is sent on a live session.
		editor.logon_ActionPerformed(null);
		waitFor("CONNECTED to " + worldName);
		waitFor("Login to " + worldName + " successful");
		waitForLine("connect builder secret");
	}

	@Test
	public void submitIsRefusedBeforeLogOn() throws Exception {
		loadWorld();
		editor.submitChanges_ActionPerformed(null);
		waitFor("ERROR: Please log in before submitting changes");
		// Nothing must reach the server when the editor refuses to submit.
		assertEquals("", received.toString());
	}

	@Test(timeout = 30000)
	public void submitsNewRoomThenExitThenTheirChanges() throws Exception {
		World world = loadWorld();
		// Annex room: six vertices around x 30 to 40, with a1 (30, 6) and a2 (30, 4) as named
		// vertices on its west side, and six walls closing the loop 0 to 5.
		FileWriter out = new FileWriter(dir + "annex");
		out.write("texture wall wall.gif\ntexture floor floor.gif\ntexture ceiling ceiling.gif\n"
			+ "vertex 30.0 0.0\nvertex 40.0 0.0\nvertex 40.0 10.0\nvertex 30.0 10.0\n"
			+ "namedvertex a1 30.0 6.0\nnamedvertex a2 30.0 4.0\n"
			+ "region 0.0 3.0 floor ceiling\nregion 3.0 3.0 floor ceiling\n"
			+ "wall 0 1 wall 0 1 0.05 0.12 0.0 0.0\nwall 1 2 wall 0 1 0.05 0.12 0.0 0.0\n"
			+ "wall 2 3 wall 0 1 0.05 0.12 0.0 0.0\nwall 3 4 wall 0 1 0.05 0.12 0.0 0.0\n"
			+ "wall 4 5 wall 0 1 0.05 0.12 0.0 0.0\nwall 5 0 wall 0 1 0.05 0.12 0.0 0.0\n");
		out.close();
		chooseFile(dir, "annex");
		EditorEditTest.roomDialog("Annex");
		editor.Open_Action(null);
		// Open_Action appends the loaded room, so it is the last one in the world.
		Room annex = (Room) world.getRooms().lastElement();

		// The first click selects; the shift-clicks add to the selection, ending with a1 and a2 of
		// the annex, so the new exit joins the two rooms.
		click(world, 10, 1, 0, 1);
		click(world, 10, 2, InputEvent.SHIFT_MASK, 1);
		click(world, 30, 6, InputEvent.SHIFT_MASK, 1);
		click(world, 30, 4, InputEvent.SHIFT_MASK, 1);
		// The answer is registered before addNewExit_Action opens the dialog, which then gets east
		// and west and is confirmed with OK.
		answer(ExitDialog.class, new Reply() {
			public void answer(Dialog d) {
				((ExitDialog) d).room1ToRoom2TextField.setText("east");
				((ExitDialog) d).room2ToRoom1TextField.setText("west");
				press(((ExitDialog) d).okButton);
			}
		});
		editor.addNewExit_Action(null);
		Exit exit = (Exit) world.getExits().lastElement();
		// split its first side: the piece toward the annex starts at a vertex, not an address
		DrawableWall side = (DrawableWall) exit.getWalls().elementAt(0);
		// An alt-click at the midpoint of the first side splits that wall, which is why the exit
		// then has three walls.
		click(world, (side.getFromVertex().getX() + side.getToVertex().getX()) / 2,
			(side.getFromVertex().getY() + side.getToVertex().getY()) / 2, InputEvent.ALT_MASK, 1);
		assertEquals(3, exit.getWalls().size());

		logOn();
		// The exit create line names room 1000, so the annex's create reply must already have been
		// applied when the exit request was built; the server hands out 1000 then 1001, giving the
		// annex and exit their new names.
		editor.submitChanges_ActionPerformed(null);
		waitForLine("oc 0 0 0 4 Annex");
		waitForLine("oc 0 0 0 8 east west 101 1000");
		waitForLine("oc 1000 0 0 9 ; TEXTURES|");
		waitForLine("oc 1001 0 0 9 ");
		waitForLine("oc 101 0 0 9 ");
		waitForLine("oc 1000 0 0 10 #");
		// After the replies, the editor renames new objects to their server numbers and updates
		// every reference, including the exit region name and the address on the split wall.
		assertEquals("1000", annex.getName());
		assertEquals("1001", exit.getName());
		assertEquals("1000", exit.getRoom2Name());
		assertEquals("1000", ((DrawableExit) exit.getWalls().elementAt(2)).getToVertexAddress().getRoomID());
		assertNotNull(annex.findExitWallReferencingRegion("1001_exit_region"));
		assertFalse(annex.isNew());
	}

	@Test(timeout = 30000)
	public void keepsACreateReplyThatArrivesBeforeTheSendReturns() throws Exception {
		// Sleeping 300 ms after each send lets the server's "oc 1000" reply arrive while
		// submitChanges is still inside the send, which is the timing this test covers.
		World world = new World(worldName, "127.0.0.1", String.valueOf(server.getLocalPort()), dir, new Hashtable()) {
			public void sendGprotMessage(String message) {
				super.sendGprotMessage(message);
				try { Thread.sleep(300); } catch (InterruptedException e) { }
			}
		};
		new Panel().add(world);
		Room room = new Room("new_room_x");
		// Marked new, so submitChanges sends a create request for it rather than an update.
		room.setNew();
		world.addRoom(room);
		world.setCharacter("builder");
		world.connect();
		world.login();
		waitFor("Login to " + worldName + " successful");
		world.handleGprotEvent(" ");	// a blank line from the server
		world.submitChanges();
		// The update for 1000 is only sent once the room has taken that name from the reply.
		waitForLine("oc 1000 0 0 9 ");
		assertEquals("1000", room.getName());
	}

	@Test(timeout = 30000)
	public void submitsDeletedRoomAndItsExit() throws Exception {
		World world = loadWorld();
		// Selects the room at world (20, 5); by the lines checked below, deleting it removes room
		// 102 and its exit 103 and updates room 101.
		click(world, 20, 5, 0, 1);
		editor.deleteRoom_Action(null);
		logOn();
		editor.submitChanges_ActionPerformed(null);
		waitForLine("od 103");
		waitForLine("od 102");
		waitForLine("oc 101 0 0 9 ");
		// Submitting also removes the deleted objects' files from the cache while keeping the
		// surviving room's file.
		assertFalse(new File(dir + "cache/" + worldName + "/room/102").exists());
		assertFalse(new File(dir + "cache/" + worldName + "/exit/103").exists());
		assertTrue(new File(dir + "cache/" + worldName + "/room/101").exists());
	}
}
