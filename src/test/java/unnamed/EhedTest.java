package unnamed;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The editor started on the sample ehwt files in stubs/ehwt (needs a display).
 */
public class EhedTest {

	ehed editor;

	@Before
	public void start() throws Exception {
		UserOptions.setZoom(10);
		editor = new ehed();
		editor.pack();
		editor.ehwtrcLocation = "stubs/ehwt/";
		editor.ehwtHomeLocation = "stubs/ehwt/cache";
		editor.readWorlds(editor.ehwtHomeLocation);
		waitFor("Will use character builder from localworld for world 127.0.0.1_7777");
	}

	@After
	public void stop() {
		UserOptions.setZoom(1);
		editor.dispose();
	}

	void waitFor(String message) throws InterruptedException {
		for (int i = 0; i < 200 && editor.errorDisplay.getText().indexOf(message) < 0; i++)
			Thread.sleep(50);
		assertTrue(editor.errorDisplay.getText(), editor.errorDisplay.getText().indexOf(message) >= 0);
	}

	static int count(BufferedImage image, Color c) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	@Test
	public void loadsAndDrawsTheSampleWorld() throws Exception {
		waitFor("World home loaded");
		assertEquals("0", ((Room) editor.currentWorld.getRooms().elementAt(0)).getName());

		World world = editor.findWorld("127.0.0.1_7777");
		editor.switchToWorld(world);
		waitFor("World 127.0.0.1_7777 loaded");
		assertEquals("builder", world.getCharacter());

		Room west = world.findRoom("101"), east = world.findRoom("102");
		Exit exit = (Exit) world.findRoom("103");
		assertEquals("West Hall", west.getMOORoomName());
		DrawableExit passage = (DrawableExit) exit.getWalls().elementAt(0);
		assertSame(west.findNamedVertex("101_e1"), passage.getFromVertex());
		assertSame(east.findNamedVertex("102_e2"), passage.getToVertex());
		ExitWall door = west.findExitWallReferencingRegion("103_exit_region");
		assertSame(exit.getExitRegion(), door.getBackRegion());
		assertSame(west.getRegion(0), door.getFrontRegion());

		BufferedImage image = new BufferedImage(world.getWidth(), world.getHeight(), BufferedImage.TYPE_INT_RGB);
		world.paint(image.getGraphics());
		assertTrue(count(image, Color.blue) > 0);
		assertTrue(count(image, Color.pink) > 0);
		assertTrue(count(image, Color.cyan) > 0);
	}
}
