/*
 * GUI tests, needing a display, for the tea dialogs and the docker. Before opening a dialog, each
 * test schedules its answer with Replies.answer, a thread that waits for a showing dialog of that
 * class and then acts on it on the event thread; open is expected to return only after that
 * answer, since the assertions follow it directly. The recorder collects every ActionEvent a
 * dialog fires, and reply checks that there was exactly one. A fresh MainFrame parent is shown
 * before each test and disposed after it, and the timeouts stop a dialog nobody answers from
 * hanging the run.
 */
package tea.awt.dialog;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.find;
import static tea.awt.dialog.Replies.focus;
import static tea.awt.dialog.Replies.press;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tea.awt.bar.IconButton;
import tea.awt.bar.Toolbar;
import tea.awt.frame.MainFrame;

/**
 * Each tea dialog shows and passes its reply on (needs a display).
 */
public class BoxDialogTest {

	Frame parent;
	Vector replies = new Vector();
	ActionListener recorder = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			replies.addElement(e);
		}
	};

	@Before
	public void start() {
		parent = new MainFrame("parent", "");
		parent.setBounds(0, 0, 400, 300);
		parent.show();
	}

	@After
	public void stop() {
		parent.dispose();
	}

	void open(BoxDialog d, String command) {
		d.setActionCommand(command);
		d.addActionListener(recorder);
		d.setVisible(true);
	}

	/**
	 * Asserts that exactly one reply arrived, so calling it twice in one test reads the same
	 * event.
	 */
	ActionEvent reply() {
		assertEquals(1, replies.size());
		return (ActionEvent) replies.elementAt(0);
	}

	@Test(timeout = 20000)
	public void findFiresOnEnterAndCancelsSilently() {
		answer(FindDialog.class, new Replies.Reply() {
			public void answer(Dialog d) {
				TextField field = (TextField) find(d, TextField.class, 0);
				field.setText("needle");
				// Dispatching ACTION_PERFORMED on the text field stands for pressing Enter in it.
				field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "needle"));
			}
		});
		FindDialog find = new FindDialog(parent, "Find", "");
		open(find, "findDialog");
		assertSame(find, reply().getSource());
		assertEquals("findDialog", reply().getActionCommand());
		assertEquals("needle", find.getFindString());
		assertFalse(find.isVisible());

		// The second button is pressed and, on the next opening, Escape is sent; replies.size()
		// stays 1, so neither fires a reply.
		answer(FindDialog.class, new Replies.Reply() {
			public void answer(Dialog d) { press((Button) find(d, Button.class, 1)); }
		});
		open(find, "findDialog");
		answer(FindDialog.class, new Replies.Reply() {
			public void answer(Dialog d) {
				Button ok = (Button) find(d, Button.class, 0);
				((BoxDialog) d).keyAdapter.keyPressed(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			}
		});
		open(find, "findDialog");
		assertEquals(1, replies.size());
	}

	@Test(timeout = 20000)
	public void replaceAndFontReplyWithTheirFields() {
		answer(ReplaceDialog.class, new Replies.Reply() {
			public void answer(Dialog d) {
				((TextField) find(d, TextField.class, 1)).setText("new");
				Button ok = (Button) find(d, Button.class, 0);
				((BoxDialog) d).keyAdapter.keyPressed(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
			}
		});
		ReplaceDialog replace = new ReplaceDialog(parent, "Replace", "old", "");
		open(replace, "replaceDialog");
		assertEquals("old", replace.getFindString());
		assertEquals("new", replace.getReplaceString());

		// Cleared so that reply() sees only the font dialog's event.
		replies.removeAllElements();
		answer(FontDialog.class, new Replies.Reply() {
			public void answer(Dialog d) { press((Button) find(d, Button.class, 0)); }
		});
		FontDialog font = new FontDialog(parent, "Font", new Font("Monospaced", Font.BOLD, 14));
		open(font, "textFontDialog");
		assertEquals("textFontDialog", reply().getActionCommand());
		// Pressing the first button without changing anything must return the font the dialog was
		// built with.
		assertEquals(new Font("Monospaced", Font.BOLD, 14), font.getSelectedFont());
	}

	@Test(timeout = 20000)
	public void confirmReadsTheFocusedButton() throws Exception {
		ConfirmDialog confirm = new ConfirmDialog(parent, "Replace?");
		// No answer thread is scheduled here, so this setVisible must return on its own for the
		// test to go on.
		open(confirm, "confirmReplace");
		final Button no = (Button) find(confirm, Button.class, 1);
		// getAnswer depends on the focused button, so the test waits until the second button
		// really holds the focus before pressing it.
		focus(confirm, no);
		final String[] answer = new String[1];
		confirm.removeActionListener(recorder);
		confirm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				answer[0] = ((ConfirmDialog) e.getSource()).getAnswer();
			}
		});
		// The press runs on the event thread, and invokeAndWait waits for it, so answer[0] is set
		// before the assertion reads it.
		java.awt.EventQueue.invokeAndWait(new Runnable() {
			public void run() { press(no); }
		});
		assertEquals("No", answer[0]);
		assertFalse(confirm.isVisible());
	}

	@Test(timeout = 20000)
	public void messageAndLogoReplyOk() {
		answer(MessageDialog.class, new Replies.Reply() {
			public void answer(Dialog d) { press((Button) find(d, Button.class, 0)); }
		});
		open(new MessageDialog(parent, "Info", "line one\nline two"), "info");
		assertEquals("info", reply().getActionCommand());

		replies.removeAllElements();
		answer(LogoDialog.class, new Replies.Reply() {
			public void answer(Dialog d) {
				IconButton logo = (IconButton) find(d, IconButton.class, 0);
				// The logo button replies on a press followed by a release at the same point.
				MouseEvent click = new MouseEvent(logo, MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, false);
				logo.mousePressed(click);
				logo.mouseReleased(click);
			}
		});
		open(new LogoDialog(parent, "About", parent.getToolkit().getImage("icons/help.gif"),
			new Dimension(20, 20), "tea"), "about");
		assertEquals("about", reply().getActionCommand());
	}

	@Test
	public void dockerKeepsItsToolbarPlaceInTheFramesProperties() {
		DockerDialog docker = new DockerDialog(parent, "Tools", "tools", "ready", false);
		Toolbar toolbar = new Toolbar();
		docker.addToolbar(toolbar);
		docker.setVisible(true);
		// The place is set while the docker is visible; hiding it stores the place under
		// "tools.toolbar.place" in the parent's properties.
		docker.setPlace(toolbar, "West");
		docker.setVisible(false);
		assertEquals("West", ((MainFrame) parent).getPropertiesOwner().getString("tools.toolbar.place"));
		// A place set while hidden does not survive showing again: the stored "West" comes back.
		docker.setPlace(toolbar, "North");
		docker.setVisible(true);
		assertEquals("West", docker.getPlace(toolbar));
		docker.dispose();
	}
}
