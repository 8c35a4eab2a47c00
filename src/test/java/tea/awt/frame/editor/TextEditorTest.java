/*
 * Drives a two-page MultiTextEditor through the action commands its menus and toolbar send,
 * checking files, undo, clipboard, find and replace, fonts and saved options, language, page
 * switching, printing and the about box. Each test starts from a fresh editor built by open(),
 * with user.dir pointed at a temporary folder. Commands reach the editor as ActionEvents on its
 * action manager. A command that opens a modal dialog runs on the event thread through
 * invokeAndWait, after a reply has been queued with Replies.answer so the dialog is filled and
 * pressed when it appears.
 */
package tea.awt.frame.editor;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.find;
import static tea.awt.dialog.Replies.focus;
import static tea.awt.dialog.Replies.press;
import static tea.awt.dialog.Replies.waitForDialog;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileReader;

import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tea.awt.bar.IconButton;
import tea.awt.dialog.ConfirmDialog;
import tea.awt.dialog.FindDialog;
import tea.awt.dialog.FontDialog;
import tea.awt.dialog.MessageDialog;
import tea.awt.dialog.ReplaceDialog;
import tea.awt.dialog.Replies.Reply;

/**
 * The jobs of the text editor, run through MainAction's commands on a
 * MultiTextEditor with two pages (needs a display).
 */
public class TextEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MultiTextEditor editor;
	TextArea text;
	/**
	 * The user.dir in force before the test, which stop() puts back after the editor has exited.
	 */
	String userDir = System.getProperty("user.dir");

	@Before
	public void start() {
		// MainFrame keeps its properties file in user.dir
		System.setProperty("user.dir", tmp.getRoot().getPath());
		// The editor is opened after the property change, so its properties file is read from and
		// written to the temporary folder.
		editor = open();
		text = editor.getCurrentTextArea();
	}

	MultiTextEditor open() {
		MultiTextEditor e = new MultiTextEditor("Notes");
		// Drops the pages the constructor made, so each test starts with exactly these two pages
		// and page 1 shown.
		e.removeAllTextAreas();
		e.addTextArea("alpha beta alpha", "Page 1");
		e.addTextArea("second page", "Page 2");
		e.showTextArea(0);
		e.setVisible(true);
		return e;
	}

	@After
	public void stop() throws Exception {
		exit();
		System.setProperty("user.dir", userDir);
	}

	// as the Exit command does, on the event thread (MainFrame.setVisible(false) is synchronized)
	void exit() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { command("exit"); }
		});
	}

	void command(String c) {
		// Sends the command string as a menu item or icon would, with the editor as the event
		// source.
		editor.getActionManager().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, c));
	}

	/**
	 * Searches every item of every menu for the matching action command and returns null when none
	 * matches; used to read the enabled state the editor gives a command.
	 */
	MenuItem menuItem(String c) {
		MenuBar bar = editor.getMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
				if (c.equals(bar.getMenu(i).getItem(j).getActionCommand()))
					return bar.getMenu(i).getItem(j);
		return null;
	}

	/**
	 * Walks the toolbar's IconButtons in order until one carries the command, so the command must
	 * be on the toolbar.
	 */
	IconButton icon(String c) {
		for (int i = 0; ; i++) {
			IconButton b = (IconButton) find(editor.getToolbar(), IconButton.class, i);
			if (c.equals(b.getActionCommand())) return b;
		}
	}

	static void waitUntil(boolean[] done) throws InterruptedException {
		for (int i = 0; i < 100 && !done[0]; i++)
			Thread.sleep(50);
	}

	void chooseFile(final String file) {
		// The editor's file dialog is replaced by one whose show() does nothing, so save and open
		// read the preset directory and file straight away.
		editor.fileDialog = new FileDialog(editor) {
			public void show() { }
		};
		editor.fileDialog.setDirectory(tmp.getRoot().getPath() + File.separator);
		editor.fileDialog.setFile(file);
	}

	@Test
	public void savesNewAndOpensFiles() throws Exception {
		chooseFile("notes.txt");
		command("save");
		FileReader in = new FileReader(new File(tmp.getRoot(), "notes.txt"));
		char[] chars = new char[100];
		// read returns the number of chars it read, 16 for "alpha beta alpha", so the string
		// covers exactly the saved page.
		assertEquals("alpha beta alpha", new String(chars, 0, in.read(chars)));
		in.close();
		// New empties the current page; open then reads the same file, still set in the stub
		// dialog, back into it.
		command("new");
		assertEquals("", editor.getCurrentTextArea().getText());
		command("open");
		assertEquals("alpha beta alpha", editor.getCurrentTextArea().getText());
	}

	@Test
	public void undoIsEnabledByAnEditAndRevertsIt() throws Exception {
		assertFalse(menuItem("undo").isEnabled());
		assertFalse(icon("undo").isActive());
		text.insert("gamma ", 0);
		// The undo item may be enabled only after the text change has been handled, so this polls
		// up to 100 times at 50 ms, about five seconds.
		for (int i = 0; i < 100 && !menuItem("undo").isEnabled(); i++)
			Thread.sleep(50);
		assertTrue(icon("undo").isActive());
		command("undo");
		assertEquals("alpha beta alpha", text.getText());
		assertFalse(menuItem("undo").isEnabled());
	}

	@Test
	public void cutCopyAndPasteUseTheSystemClipboard() throws Exception {
		// Selecting 0 to 6 covers "alpha ", so cut leaves "beta alpha" and puts "alpha " on the
		// system clipboard.
		text.select(0, 6);
		command("cut");
		assertEquals("beta alpha", text.getText());
		assertEquals("alpha ", editor.getToolkit().getSystemClipboard().getContents(this)
			.getTransferData(DataFlavor.stringFlavor));
		// An empty selection at 10, the end of the 10-char text, makes paste append there, giving
		// "beta alphaalpha ".
		text.select(10, 10);
		command("paste");
		assertEquals("beta alphaalpha ", text.getText());
		// Copying "beta" replaces the clipboard, and pasting at 16, the new end, appends it.
		text.select(0, 4);
		command("copy");
		text.select(16, 16);
		command("paste");
		assertEquals("beta alphaalpha beta", text.getText());
	}

	@Test(timeout = 30000)
	public void findSelectsAndNextRepeats() throws Exception {
		// The reply types "alpha" and fires the field's action event, as Enter would, to start the
		// search.
		answer(FindDialog.class, new Reply() {
			public void answer(Dialog d) {
				TextField field = (TextField) find(d, TextField.class, 0);
				field.setText("alpha");
				field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "alpha"));
			}
		});
		// find opens a modal dialog, so it runs on the event thread; invokeAndWait returns only
		// after the command has returned.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { command("find"); }
		});
		assertEquals(0, text.getSelectionStart());
		assertEquals(5, text.getSelectionEnd());
		// next searches on from the selection: the second "alpha" starts at 11, and a further next
		// wraps back to 0.
		command("next");
		assertEquals(11, text.getSelectionStart());
		command("next");
		assertEquals(0, text.getSelectionStart());
	}

	/**
	 * Waits for the confirm dialog and presses its first button for Yes, its second for No and its
	 * third for any other answer, giving the button focus before the press runs on the event
	 * thread.
	 */
	void confirm(String answer) throws Exception {
		ConfirmDialog d = (ConfirmDialog) waitForDialog(ConfirmDialog.class);
		final Button b = (Button) find(d, Button.class, answer.equals("Yes") ? 0 : answer.equals("No") ? 1 : 2);
		focus(d, b);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { press(b); }
		});
	}

	@Test(timeout = 30000)
	public void replaceAsksYesNoOrCancelForEachOccurrence() throws Exception {
		// "a" occurs at 0, 4 and 8, and the caret at 0 makes the search start from the beginning.
		text.setText("a b a b a");
		text.select(0, 0);
		answer(ReplaceDialog.class, new Reply() {
			public void answer(Dialog d) {
				((TextField) find(d, TextField.class, 0)).setText("a");
				((TextField) find(d, TextField.class, 1)).setText("X");
				press((Button) find(d, Button.class, 0));
			}
		});
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { command("replace"); }
		});
		// Yes replaces the first "a", No skips the one at 4, and Cancel stops before the one at 8,
		// so only the first becomes X.
		confirm("Yes");
		confirm("No");
		confirm("Cancel");
		assertEquals("X b a b a", text.getText());
		// After Cancel, no confirm dialog may still be showing.
		assertFalse(waitForDialog(ConfirmDialog.class) != null && waitForDialog(ConfirmDialog.class).isVisible());
	}

	/**
	 * Queues a reply that picks the size in the font dialog's second Choice and presses its first
	 * button.
	 */
	static void chooseSize(final String size) {
		answer(FontDialog.class, new Reply() {
			public void answer(Dialog d) {
				((Choice) find(d, Choice.class, 1)).select(size);
				press((Button) find(d, Button.class, 0));
			}
		});
	}

	@Test(timeout = 30000)
	public void fontsChangeAndSaveWithTheOptions() throws Exception {
		chooseSize("20");
		// textFont changes the text area's font, while windowFont changes the frame's font, which
		// is read here from the toolbar.
		command("textFont");
		assertEquals(20, text.getFont().getSize());
		chooseSize("16");
		command("windowFont");
		assertEquals(16, editor.getToolbar().getFont().getSize());

		// The toolbar's own "East" action docks it there, so the options saved next include that
		// place.
		editor.getToolbar().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "East"));
		command("saveOptions");
		assertTrue(new File(tmp.getRoot(), "MultiTextEditor.properties").exists());
		// Exiting and opening a new editor reads the properties file back, so the place and both
		// font sizes must come from it.
		exit();
		editor = open();
		assertEquals("East", editor.getPlace(editor.getToolbar()));
		assertEquals(20, editor.getCurrentTextArea().getFont().getSize());
		assertEquals(16, editor.getToolbar().getFont().getSize());
	}

	@Test
	public void plainEditorRestoresTheSavedTextFont() {
		// A plain TextEditor saves and restores its text font as well; the new editor's first
		// TextArea must show size 20.
		TextEditor plain = new TextEditor("Plain");
		plain.changeTextFont(new Font("Serif", Font.PLAIN, 20));
		plain.saveOptions();
		plain.dispose();
		plain = new TextEditor("Plain");
		assertEquals(20, ((TextArea) find(plain, TextArea.class, 0)).getFont().getSize());
		plain.dispose();
	}

	@Test
	public void languageRelabelsMenusAndToolbar() {
		// Language names are commands too: switching relabels the Edit menu, the second menu, and
		// the icon comments, and switching back relabels the same Menu object in English.
		command("Italiano");
		Menu edit = editor.getMenuBar().getMenu(1);
		assertEquals("Modifica", edit.getLabel());
		assertEquals("Trova il testo", icon("find").getComment());
		assertEquals("Mostra la pagina successiva", icon("nextTextArea").getComment());
		command("English");
		assertEquals("Edit", edit.getLabel());
	}

	@Test
	public void pagesSwitchByIconsAndChoice() {
		// nextTextArea and prevTextArea step the page index by one.
		command("nextTextArea");
		assertEquals(1, editor.getCurrentTextAreaIndex());
		assertEquals("second page", editor.getCurrentTextArea().getText());
		command("prevTextArea");
		assertEquals(0, editor.getCurrentTextAreaIndex());
		Choice pages = (Choice) find(editor.getToolbar(), Choice.class, 0);
		// Choice.select fires no ItemEvent, so the test hands one to the toolbar itself, as a
		// user's choice would.
		pages.select(1);
		((MultiMainToolbar) editor.getToolbar()).itemStateChanged(
			new ItemEvent(pages, ItemEvent.ITEM_STATE_CHANGED, "Page 2", ItemEvent.SELECTED));
		assertEquals(1, editor.getCurrentTextAreaIndex());
	}

	@Test(timeout = 60000)
	public void printerSettingsPreviewAndPrintOnThePDFQueue() throws Exception {
		// Skipped where no print service is installed.
		Assume.assumeTrue(PrintServiceLookup.lookupDefaultPrintService() != null);
		// Print stays disabled until printer settings have been chosen.
		assertFalse(menuItem("print").isEnabled());
		// The print dialog is modal, so a separate thread waits for it and clicks its Print button
		// on the event thread while printerset blocks.
		new Thread() {
			public void run() {
				// the JDK's own print dialog
				final Dialog d = waitForDialog(JDialog.class);
				for (int i = 0; ; i++) {
					final JButton b = (JButton) find(d, JButton.class, i);
					if (b.getText().equals("Print")) {
						EventQueue.invokeLater(new Runnable() {
							public void run() { b.doClick(); }
						});
						return;
					}
				}
			}
		}.start();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { command("printerset"); }
		});
		assertTrue(menuItem("print").isEnabled());
		assertTrue(icon("print").isActive());

		// Two hundred lines fill more than one page, and the preview canvas is then more than
		// twice as tall as it is wide.
		for (int i = 0; i < 200; i++)
			text.append("line " + i + "\n");
		command("preview");
		Dialog preview = waitForDialog(Dialog.class);
		Component sheets = find(preview, Canvas.class, 0);
		assertTrue(sheets.getHeight() > 2 * sheets.getWidth());
		preview.dispose();

		// A print is counted as one more file in the PDF folder of the home directory; the loop
		// waits up to 300 times 100 ms for the count to grow.
		File pdf = new File(System.getProperty("user.home"), "PDF");
		int printed = pdf.exists() ? pdf.list().length : 0;
		command("print");
		// Right after print, the print item is disabled again.
		assertFalse(menuItem("print").isEnabled());
		for (int i = 0; i < 300 && (!pdf.exists() || pdf.list().length == printed); i++)
			Thread.sleep(100);
		assertEquals(printed + 1, pdf.list().length);
	}

	@Test(timeout = 30000)
	public void infoShowsTheAboutBox() throws Exception {
		// The reply presses the first button of the MessageDialog so that info can return.
		answer(MessageDialog.class, new Reply() {
			public void answer(Dialog d) { press((Button) find(d, Button.class, 0)); }
		});
		command("info");
	}
}
