package tea.awt.dialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Answers the dialogs a test opens, from another thread.
 */
public class Replies {

	/** Fills in a dialog and presses one of its buttons, on the event thread. */
	public interface Reply {
		void answer(Dialog d);
	}

	/** Answers the next dialog of the given class once it shows. */
	public static void answer(final Class type, final Reply reply) {
		// A separate thread answers, because the test thread blocks in a modal show().
		new Thread() {
			public void run() {
				final Dialog d = waitForDialog(type);
				// a modal dialog hidden before its show() blocks would never return
				try { Thread.sleep(200); } catch (InterruptedException e) { return; }
				if (d != null) {
					EventQueue.invokeLater(new Runnable() {
						public void run() { reply.answer(d); }
					});
				}
			}
		}.start();
	}

	public static Dialog waitForDialog(Class type) {
		// Polls every 50 ms for up to 10 s, and returns null when no such dialog shows.
		for (int n = 0; n < 200; n++) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (type.isInstance(windows[i]) && windows[i].isShowing())
					return (Dialog) windows[i];
			try { Thread.sleep(50); } catch (InterruptedException e) { return null; }
		}
		return null;
	}

	/** The n-th component of the given class in the container, depth first. */
	public static Component find(Container c, Class type, int n) {
		Vector found = new Vector();
		collect(c, type, found);
		// Throws when fewer than n + 1 components match.
		return (Component) found.elementAt(n);
	}

	static void collect(Container c, Class type, Vector found) {
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (type.isInstance(all[i])) found.addElement(all[i]);
			if (all[i] instanceof Container) collect((Container) all[i], type, found);
		}
	}

	/** Gives the button the focus, as a click would. */
	public static void focus(Dialog d, Component c) throws InterruptedException {
		// Asks for focus again every tenth round and gives up after about 5 s.
		for (int i = 0; i < 100 && d.getFocusOwner() != c; i++) {
			if (i % 10 == 0) c.requestFocus();
			Thread.sleep(50);
		}
	}

	public static void press(Button b) {
		// Fires the button's action directly, without a mouse click.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}
}
