/*
 * Lets the user edit one door's texture and texture filename in an AWT dialog. The caller sets
 * doorTexture and doorTextureFilename, then calls showDialog, which copies them into the text
 * fields and shows the dialog centred on its parent. OK writes the fields back to those strings
 * and sets retval, which showDialog returns; Cancel or closing the window leaves both untouched.
 * Browse fills the filename field from a load FileDialog.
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

public class DoorDialog extends Dialog {
	String doorTexture = new String();
	String doorTextureFilename = new String();
	/**
	 * Guards addNotify so the insets are applied only once, even if the peer is created again.
	 */
	boolean fComponentsAdjusted = false;
	protected boolean retval = false;
	Button okButton = new Button();
	Button cancelButton = new Button();
	TextField doorTextureField = new TextField();
	Label label3 = new Label();
	Button browseDoorButton = new Button();
	TextField doorTextureFilenameField = new TextField();
	Label label13 = new Label();

	/**
	 * Grows the dialog by its insets and shifts each component by the left and top inset, so the
	 * fixed coordinates set in the constructor count from inside the border; the size is read
	 * before super.addNotify, which creates the peer the insets come from.
	 */
	public void addNotify() {
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	public boolean showDialog() {
		doorTextureField.setText(doorTexture);
		doorTextureFilenameField.setText(doorTextureFilename);
		show();
		// Holds the OK result only once show has returned after the dialog is dismissed, as it
		// does when the dialog is modal.
		return(retval);
	}

	public void show() {
		// Center dialog in parent
		Rectangle bp = getParent().getBounds();
		Rectangle bd = getBounds();
		// For a parent at x 100 with width 800 and this dialog's width of 594, x is 100 + 206 / 2
		// = 203.
		setLocation(bp.x + (bp.width - bd.width) / 2, bp.y + (bp.height - bd.height) / 2);
		super.show();
	}

	/**
	 * Uses a null layout, so each control sits at the fixed pixel bounds given here.
	 */
	public DoorDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(null);
		setSize(594,132);
		setVisible(false);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBackground(Color.lightGray);
		okButton.setBounds(214,72,70,26);
		cancelButton.setLabel("Cancel");
		add(cancelButton);
		cancelButton.setBackground(Color.lightGray);
		cancelButton.setBounds(310,72,70,26);
		add(doorTextureField);
		doorTextureField.setBounds(96,24,144,28);
		label3.setText("Door Texture:");
		add(label3);
		label3.setBounds(12,24,96,24);
		browseDoorButton.setLabel("Browse...");
		add(browseDoorButton);
		browseDoorButton.setBackground(Color.lightGray);
		browseDoorButton.setBounds(504,24,70,28);
		add(doorTextureFilenameField);
		doorTextureFilenameField.setBounds(324,24,168,28);
		label13.setText("Filename:");
		add(label13);
		label13.setBounds(252,24,60,24);
		setTitle("Door Dialog");
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		browseDoorButton.addActionListener(lSymAction);
	}

	public DoorDialog(Frame parent, String title) {
		this(parent, true);
		setTitle(title);
	}

	static class SymWindow extends WindowAdapter
	{
		private final DoorDialog dialog;

		SymWindow(DoorDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Closing the window disposes without setting retval, so it counts as Cancel.
		 */
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}
	}

	void Dialog1_WindowClosing(WindowEvent event) {
		dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_Action(event);
			else if (object == cancelButton)
				cancelButton_Action(event);
			else if (object == browseDoorButton)
				browseDoorButton_Action(event);
		}
	}

	void okButton_Action(ActionEvent event) {
		// Copies the edited text out before dispose so callers can read it after showDialog
		// returns.
		doorTexture = doorTextureField.getText();
		doorTextureFilename = doorTextureFilenameField.getText();
		retval = true;
		this.setVisible(false);
		dispose();
	}

	void cancelButton_Action(ActionEvent event) {
		this.setVisible(false);
		dispose();
	}

	void browseDoorButton_Action(ActionEvent event) {
		FileDialog fc = new FileDialog(UserOptions.getParentFrame(this));
		fc.setMode(FileDialog.LOAD);
		fc.setTitle("Open");
		fc.show();			 // only loads modally
		String directory = fc.getDirectory();
		String filename = fc.getFile();
		// A cancelled file choice gives null and keeps the old text; only the file name, not its
		// directory, goes in the field.
		if (filename != null) {
			doorTextureFilenameField.setText(filename);
		}
	}
}
