/*
 * For each test, copies the sample files from stubs/ehwt into a fresh temporary folder, lets a
 * subclass change them in prepare(), then builds the editor on that copy and waits until its
 * status text reports the world home loaded and the character to use. UserOptions keeps zoom and
 * show-names statically, so start() sets zoom to 10 and stop() puts both back to their defaults
 * for later tests. The helpers poll the status text, make the file dialog return a chosen file,
 * and turn world coordinates into mouse events on a world's canvas.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * The editor started on a copy of the sample ehwt files in stubs/ehwt,
 * with helpers to answer its dialogs and to use its canvas (needs a display).
 */
public abstract class EditorFixture {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ehed editor;
	String dir;
	/**
	 * Default world folder name in the sample cache; a subclass may replace it in prepare(), and
	 * loadWorld() looks the world up by this value.
	 */
	String worldName = "127.0.0.1_7777";

	@Before
	public void start() throws Exception {
		UserOptions.setZoom(10);
		copy(new File("stubs/ehwt"), tmp.getRoot());
		dir = tmp.getRoot().getPath() + File.separator;
		// Runs after dir is known but before the editor reads anything, so edits to the copied
		// files are what the editor loads.
		prepare();
		editor = new ehed();
		editor.pack();
		// Both locations point into the temporary copy, so a test never reads or writes the real
		// user files.
		editor.ehwtrcLocation = dir;
		editor.ehwtHomeLocation = dir + "cache";
		editor.readWorlds(editor.ehwtHomeLocation);
		// The editor reports progress only through errorDisplay, so the fixture continues only
		// once these messages have appeared there.
		waitFor("World home loaded");
		waitFor("Will use character builder");
	}

	/** Changes the copied files before the editor starts. */
	void prepare() throws Exception {
	}

	@After
	public void stop() {
		UserOptions.setZoom(1);
		UserOptions.setShowNames(false);
		editor.dispose();
	}

	/**
	 * Copies recursively: directories are recreated and each entry is copied under the same name.
	 */
	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			String[] names = from.list();
			for (int i = 0; i < names.length; i++)
				copy(new File(from, names[i]), new File(to, names[i]));
			return;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		byte[] buf = new byte[4096];
		// read returns -1 at end of file, which ends the loop.
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
		in.close();
		out.close();
	}

	void waitFor(String message) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 seconds, then fails with the whole status text
		// as the message.
		for (int i = 0; i < 200 && editor.errorDisplay.getText().indexOf(message) < 0; i++)
			Thread.sleep(50);
		assertTrue(editor.errorDisplay.getText(), editor.errorDisplay.getText().indexOf(message) >= 0);
	}

	World loadWorld() throws InterruptedException {
		World world = editor.findWorld(worldName);
		editor.switchToWorld(world);
		waitFor("World " + worldName + " loaded");
		return world;
	}

	/** Lets the editor's file dialog return the given file without showing. */
	void chooseFile(String directory, String file) {
		// With show() empty, the editor's call to show the dialog returns at once and it then
		// reads the directory and file set below.
		editor.openFileDialog1 = new FileDialog(editor) {
			public void show() { }
		};
		editor.openFileDialog1.setDirectory(directory);
		editor.openFileDialog1.setFile(file);
	}

	/** A mouse event at world coordinates on the world's canvas. */
	static MouseEvent mouse(World w, int id, float x, float y, int modifiers, int clicks) {
		// Screen x is world x times zoom plus xTrans; y is negated because screen y grows
		// downward. Example: zoom 10, x 3, y 2, xTrans 5, yTrans 100 gives (35, 80).
		int zoom = UserOptions.getZoom();
		return new MouseEvent(w, id, 0L, modifiers, Math.round(x * zoom) + w.xTrans,
			Math.round(-y * zoom) + w.yTrans, clicks, false);
	}

	static void click(World w, float x, float y, int modifiers, int clicks) {
		// A move comes before the press and the click, with no modifiers, so the world sees the
		// pointer at that spot first.
		w.mouseMoved(mouse(w, MouseEvent.MOUSE_MOVED, x, y, 0, 0));
		w.mousePressed(mouse(w, MouseEvent.MOUSE_PRESSED, x, y, modifiers, clicks));
		w.mouseClicked(mouse(w, MouseEvent.MOUSE_CLICKED, x, y, modifiers, clicks));
	}
}
