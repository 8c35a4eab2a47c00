/*
 * Lets the user edit the textures and texture filenames of two doors in one AWT dialog, with each
 * door's name shown read-only in a label. The caller sets the six door1 and door2 strings, then
 * calls showDialog, which copies them into the labels and fields and shows the dialog centred on
 * its parent. OK reads every label and field back into those strings and sets retval, which
 * showDialog returns; Cancel or closing the window leaves them as they were. Each Browse button
 * fills the filename field of its own door from a load FileDialog.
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

public class DoubleDoorDialog extends Dialog {
	/**
	 * Input and output values for door 1; the caller sets them before showDialog and reads them
	 * after OK.
	 */
	String door1Name = new String();
	String door1Texture = new String();
	String door1TextureFilename = new String();
	/**
	 * Door 2 counterparts of the three strings above.
	 */
	String door2Name = new String();
	String door2Texture = new String();
	String door2TextureFilename = new String();
	/**
	 * Ensures addNotify offsets the components by the insets only once.
	 */
	boolean fComponentsAdjusted = false;
	protected boolean retval = false;
	Button okButton = new Button();
	Button cancelButton = new Button();
	TextField door2TextureField = new TextField();
	Label label3 = new Label();
	Button browseDoor2Button = new Button();
	Label label1 = new Label();
	Label door2NameLabel = new Label();
	TextField door1TextureField = new TextField();
	Label label2 = new Label();
	Button browseDoor1Button = new Button();
	Label label4 = new Label();
	Label door1NameLabel = new Label();
	TextField door1TextureFilenameField = new TextField();
	Label label13 = new Label();
	TextField door2TextureFilenameField = new TextField();
	Label label5 = new Label();

	/**
	 * Enlarges the dialog by its insets and moves each component right by the left inset and down
	 * by the top inset, so the null-layout coordinates count from inside the border.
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
		door1NameLabel.setText(door1Name);
		door1TextureField.setText(door1Texture);
		door1TextureFilenameField.setText(door1TextureFilename);
		door2NameLabel.setText(door2Name);
		door2TextureField.setText(door2Texture);
		door2TextureFilenameField.setText(door2TextureFilename);
		show();
		// Reflects OK only after show returns on dismissal, as it does when the dialog is modal.
		return(retval);
	}

	public void show() {
		// Center dialog in parent
		Rectangle bp = getParent().getBounds();
		Rectangle bd = getBounds();
		// For a parent at y 50 with height 600 and this dialog's height of 260, y is 50 + 340 / 2
		// = 220.
		setLocation(bp.x + (bp.width - bd.width) / 2, bp.y + (bp.height - bd.height) / 2);
		super.show();
	}

	/**
	 * Lays out door 1 on rows y 24 and 60, door 2 on rows 108 and 144, and the buttons at 204, all
	 * at fixed pixel bounds; one SymAction serves all four buttons.
	 */
	public DoubleDoorDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(null);
		setSize(621,260);
		setVisible(false);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBackground(Color.lightGray);
		okButton.setBounds(227,204,70,26);
		cancelButton.setLabel("Cancel");
		add(cancelButton);
		cancelButton.setBackground(Color.lightGray);
		cancelButton.setBounds(323,204,70,26);
		add(door2TextureField);
		door2TextureField.setBounds(120,144,144,28);
		label3.setText("Door Texture:");
		add(label3);
		label3.setBounds(12,144,96,24);
		browseDoor2Button.setLabel("Browse...");
		add(browseDoor2Button);
		browseDoor2Button.setBackground(Color.lightGray);
		browseDoor2Button.setBounds(528,144,70,28);
		label1.setText("Door Name:");
		add(label1);
		label1.setBounds(12,108,96,24);
		add(door2NameLabel);
		door2NameLabel.setBounds(120,108,276,24);
		add(door1TextureField);
		door1TextureField.setBounds(120,60,144,28);
		label2.setText("Door Texture:");
		add(label2);
		label2.setBounds(12,60,96,24);
		browseDoor1Button.setLabel("Browse...");
		add(browseDoor1Button);
		browseDoor1Button.setBackground(Color.lightGray);
		browseDoor1Button.setBounds(528,60,70,28);
		label4.setText("Door Name:");
		add(label4);
		label4.setBounds(12,24,96,24);
		add(door1NameLabel);
		door1NameLabel.setBounds(120,24,276,24);
		add(door1TextureFilenameField);
		door1TextureFilenameField.setBounds(348,60,168,28);
		label13.setText("Filename:");
		add(label13);
		label13.setBounds(276,60,60,24);
		add(door2TextureFilenameField);
		door2TextureFilenameField.setBounds(348,144,168,28);
		label5.setText("Filename:");
		add(label5);
		label5.setBounds(276,144,60,24);
		setTitle("Double Door Dialog");
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		browseDoor2Button.addActionListener(lSymAction);
		browseDoor1Button.addActionListener(lSymAction);
	}

	public DoubleDoorDialog(Frame parent, String title) {
		// Always modal, so showDialog waits for the user.
		this(parent, true);
		setTitle(title);
	}

	static class SymWindow extends WindowAdapter
	{
		private final DoubleDoorDialog dialog;

		SymWindow(DoubleDoorDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * Only close events from this dialog dispose it, and retval is not set, so closing counts
		 * as Cancel.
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
			else if (object == browseDoor2Button)
				browseDoor2Button_Action(event);
			else if (object == browseDoor1Button)
				browseDoor1Button_Action(event);
		}
	}

	void okButton_Action(ActionEvent event) {
		door1Texture = door1TextureField.getText();
		door1TextureFilename = door1TextureFilenameField.getText();
		// The names come back from their labels, which the dialog never changes, so they return as
		// the caller set them.
		door1Name = door1NameLabel.getText();
		door2Texture = door2TextureField.getText();
		door2TextureFilename = door2TextureFilenameField.getText();
		door2Name = door2NameLabel.getText();
		retval = true;
		this.setVisible(false);
		dispose();
	}

	void cancelButton_Action(ActionEvent event) {
		this.setVisible(false);
		dispose();
	}

	/**
	 * Writes only door 2's filename field; a cancelled choice returns null and keeps the old text,
	 * and the directory is left out.
	 */
	void browseDoor2Button_Action(ActionEvent event) {
		FileDialog fc = new FileDialog(UserOptions.getParentFrame(this));
		fc.setMode(FileDialog.LOAD);
		fc.setTitle("Open");
		fc.show();			 // only loads modally
		String directory = fc.getDirectory();
		String filename = fc.getFile();
		if (filename != null) {
			door2TextureFilenameField.setText(filename);
		}
	}

	/**
	 * Door 1 twin of browseDoor2Button_Action, writing door1TextureFilenameField.
	 */
	void browseDoor1Button_Action(ActionEvent event) {
		FileDialog fc = new FileDialog(UserOptions.getParentFrame(this));
		fc.setMode(FileDialog.LOAD);
		fc.setTitle("Open");
		fc.show();			 // only loads modally
		String directory = fc.getDirectory();
		String filename = fc.getFile();
		if (filename != null) {
			door1TextureFilenameField.setText(filename);
		}
	}
}
