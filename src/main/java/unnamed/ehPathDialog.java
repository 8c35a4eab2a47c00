/*
 * Asks the user for the location of an .ehwtrc file through a text field, a Browse button that
 * opens a file chooser, and OK/Cancel buttons. The caller sets ehwtrcFilename, calls showDialog to
 * load it into the field and show the dialog centred over its parent, then reads ehwtrcFilename
 * again if the result is true. Components are placed at fixed coordinates and shifted by the
 * window insets once, in addNotify. Two listener classes route button clicks and the window-close
 * event to the handler methods.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// *** Dialog to get ehwtrc file path ***
public class ehPathDialog extends Dialog {
	/**
	 * Holds the path passed in before showDialog and, after OK, the field's text; Cancel or
	 * closing the window leave it as it was.
	 */
	String ehwtrcFilename = new String();
	/**
	 * Makes the inset shift happen only once, even if addNotify runs again.
	 */
	boolean fComponentsAdjusted = false;
	
	/**
	 * Set to true only by OK, so Cancel or closing the window makes showDialog return false.
	 */
	protected boolean retval = false;

	Button okButton = new Button();
	Button cancelButton = new Button();
	Button browseehwtrcButton = new Button();
	TextField ehwtrcFilenameField = new TextField();
	Label label13 = new Label();

	public void addNotify() {
		Dimension size;

		// Record the size of the window prior to calling parents addNotify.
		size = getSize();
		// Insets are only known once the native peer exists, so they are read after this call.
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom
				+ size.height);
		// Example: with a left inset of 4 and a top inset of 23, the field at (24,48) moves to
		// (28,71), and the 594x140 window grows by the insets so the content area keeps its
		// designed size.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	public boolean showDialog() {
		ehwtrcFilenameField.setText(ehwtrcFilename);
		// When the dialog is modal, show() blocks until OK or Cancel hides it, so retval then
		// holds the outcome.
		show();
		return retval;
	}

	// Shows the dialog centered over its parent.
	public void show() {
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();

		// Example: a parent at x=100 with width 800 and this 594-wide dialog give x = 100 +
		// (800-594)/2 = 203.
		setLocation(bounds.x + (bounds.width - abounds.width) / 2,
				bounds.y + (bounds.height - abounds.height) / 2);

		super.show();
	}

	void Dialog1_WindowClosing(WindowEvent event) {
		dispose();
	}

	void okButton_Action(ActionEvent event) {
		// save away the information
		ehwtrcFilename = ehwtrcFilenameField.getText();
		retval = true;

		setVisible(false);
		dispose();
	}

	void cancelButton_Action(ActionEvent event) {
		setVisible(false);
		dispose();
	}

	void browseehwtrcButton_Action(ActionEvent event) {
		String sep = System.getProperty("file.separator");
		FileDialog fd = new FileDialog(UserOptions
				.getParentFrame(this));
		fd.setMode(FileDialog.LOAD);
		fd.setTitle("Open");
		// The file chooser is modal, and getDirectory returns null on cancel, which leaves the
		// field unchanged.
		fd.show();
		String dir = fd.getDirectory();
		String filename = fd.getFile();

		// Only the chosen directory is used as the location
		if (dir != null)
			ehwtrcFilenameField.setText(dir);
	}

	public ehPathDialog(Frame parent, boolean modal) {
		super(parent, modal);

		// With no layout manager, the setBounds coordinates below are used exactly as given.
		setLayout(null);
		setSize(594, 140);
		setVisible(false);

		// OK button
		okButton.setLabel("OK");
		add(okButton);

		okButton.setBackground(Color.lightGray);
		okButton.setBounds(216, 96, 70, 26);

		// Cancel button
		cancelButton.setLabel("Cancel");
		add(cancelButton);

		cancelButton.setBackground(Color.lightGray);
		cancelButton.setBounds(312, 96, 70, 26);

		// Browse ehwtrc button
		browseehwtrcButton.setLabel("Browse...");
		add(browseehwtrcButton);

		browseehwtrcButton.setBackground(Color.lightGray);
		browseehwtrcButton.setBounds(504, 48, 70, 24);
		add(ehwtrcFilenameField);
		ehwtrcFilenameField.setBounds(24, 48, 468, 28);
		label13.setText("Location of .ehwtrc:");
		add(label13);
		label13.setBounds(24, 12, 468, 24);
		setTitle("Enter location of .ehwtrc file");

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		browseehwtrcButton.addActionListener(lSymAction);
	}

	/**
	 * Always modal; the given title replaces both the window title and the prompt label.
	 */
	public ehPathDialog(Frame parent, String title) {
		this(parent, true);
		setTitle(title);
		label13.setText(title);
	}

	/**
	 * One listener serves all three buttons and dispatches by comparing the event source's
	 * identity.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_Action(event);
			else if (object == cancelButton)
				cancelButton_Action(event);
			else if (object == browseehwtrcButton)
				browseehwtrcButton_Action(event);
		}
	}

	/**
	 * Being static, it reaches the dialog only through the reference passed to its constructor.
	 */
	static class SymWindow extends WindowAdapter {
		private final ehPathDialog target;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == target)
				target.Dialog1_WindowClosing(event);
		}

		SymWindow(ehPathDialog target) {
			this.target = target;
		}
	}
}
