/*
 * Shows MsgDialog twice with a Reply registered beforehand through Replies.answer, which presses
 * the dialog's first button so the modal call returns. One test checks that a long message is
 * wrapped over several label lines with no word lost or repeated; the other checks that a stop
 * icon that cannot be loaded still lets the dialog close within the timeout.
 */
package unnamed;

import static org.junit.Assert.*;
import static tea.awt.dialog.Replies.answer;
import static tea.awt.dialog.Replies.find;
import static tea.awt.dialog.Replies.press;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;

import org.junit.Test;

import tea.awt.dialog.Replies.Reply;

/**
 * The editor's message box (needs a display).
 */
public class MsgDialogTest {

	@Test(timeout = 20000)
	public void longMessageIsShownOnceOverSeveralLines() {
		// Eighty words, w0 to w79, too long for one line.
		StringBuffer msg = new StringBuffer("w0");
		for (int i = 1; i < 80; i++)
			msg.append(" w" + i);
		final StringBuffer shown = new StringBuffer();
		answer(MsgDialog.class, new Reply() {
			public void answer(Dialog d) {
				// Every text line is a Label under one container, read in order and joined with
				// '|'.
				Container lines = find(d, Label.class, 0).getParent();
				for (int i = 0; i < lines.getComponentCount(); i++)
					shown.append((i > 0 ? "|" : "") + ((Label) lines.getComponent(i)).getText());
				press((Button) find(d, Button.class, 0));
			}
		});
		Frame parent = new Frame();
		assertEquals(MsgDialog.ID_OK, MsgDialog.msg(parent, "Long", msg.toString(), MsgDialog.MB_OK));
		parent.dispose();
		// split at spaces, each word once
		assertTrue(shown.toString(), shown.toString().indexOf("|") > 0);
		// Turning each line break back into a space must give the exact message, so lines break
		// only at spaces.
		assertEquals(msg.toString(), shown.toString().replace('|', ' '));
	}

	@Test(timeout = 20000)
	public void iconThatFailsToLoadDoesNotHang() {
		answer(MsgDialog.class, new Reply() {
			public void answer(Dialog d) {
				press((Button) find(d, Button.class, 0));
			}
		});
		assertEquals(MsgDialog.ID_OK, MsgDialog.msg("Stop", "no icon file here", MsgDialog.MB_OK, MsgDialog.ICON_STOP));
	}
}
