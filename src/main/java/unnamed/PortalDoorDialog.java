/*
 * Edits a portal door's name, texture and link target (world, room, door) in a dialog. The caller
 * sets the string fields, calls showDialog and, on a true result, reads them back; showDialog
 * copies the fields into text boxes and OK copies the text back. The world, room and door browse
 * buttons fill their boxes from worldList through ChooseItemDialog, each clearing the boxes that
 * depend on it. specifyHostButton_Action edits a separate host and port pair and fills the world
 * box from it.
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * class PortalDoorDialog
 *
 * Dialog for portal doors.  Displays door properties.
 *
 */

public class PortalDoorDialog extends Dialog {
	
	/**
	 * Door values exchanged with the caller: set them before showDialog and read them after it
	 * returns true; each starts as an empty string.
	 */
	String doorName = new String();
	String doorTexture = new String();
	String doorTextureFilename = new String();
	String toWorld = new String();
	/**
	 * toDNSName and toPort have no text box of their own; only specifyHostButton_Action reads and
	 * changes them, and OK does not touch them.
	 */
	String toDNSName = new String();
	String toPort = new String();
	String toRoom = new String();
	String toDoor = new String();
	/**
	 * Maps world names to World objects; the world, room and door browse actions read it without a
	 * null check, so it must be set before any of them runs.
	 */
	Hashtable worldList = null;
	
    /**
     * Set once addNotify has shifted the components for the insets, so a later addNotify does not
     * shift them a second time.
     */
    boolean fComponentsAdjusted = false;
	/**
	 * Becomes true only in okButton_Action and is never cleared afterwards.
	 */
	protected boolean retval = false;

    Button okButton = new Button();
    Button cancelButton = new Button();
    TextField toWorldField = new TextField();
    Label label6 = new Label();
    Button browseWorldButton = new Button();
    TextField toRoomField = new TextField();
    Label label7 = new Label();
    Button browseRoomButton = new Button();
    TextField toDoorField = new TextField();
    Label label8 = new Label();
    Button browseDoorButton = new Button();
    TextField doorTextureField = new TextField();
    Label label1 = new Label();
    Button browseTextureButton = new Button();
    TextField doorNameField = new TextField();
    Label label2 = new Label();
    Button specifyHostButton = new Button();
    TextField doorTextureFilenameField = new TextField();
    Label label13 = new Label();
    
    public void addNotify() {
        // The size set in the constructor is saved before the peer exists, because the insets are
        // only known after super.addNotify and are then added to it.
        Dimension size = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        // With insets of left 4, right 4, top 23 and bottom 4, the 617 by 288 dialog grows to 625
        // by 315 and the OK button moves from (168, 240) to (172, 263).
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }
    
    public boolean showDialog() {
    	
    	// Loads the caller's values into the boxes; toDNSName and toPort are not shown here.
    	doorNameField.setText(doorName);
    	doorTextureField.setText(doorTexture);
    	doorTextureFilenameField.setText(doorTextureFilename);
    	toWorldField.setText(toWorld);
    	toRoomField.setText(toRoom);
    	toDoorField.setText(toDoor);

    	// For a modal dialog show blocks until OK, Cancel or closing disposes the window, so
    	// retval then holds the outcome; for a non-modal one it returns at once with the current
    	// value.
    	show();
    	return retval;
    }
    
    public void show() {
        Rectangle bounds = getParent().getBounds();
        Rectangle abounds = getBounds();
        // Centres on the parent: a parent at (0, 0) sized 800 by 600 puts this 617 by 288 dialog
        // at (91, 156), the halves rounded down by integer division.
        setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
        super.show();
    }
    
    void Dialog1_WindowClosing(WindowEvent event) {
        // Closing the window acts like Cancel: the fields stay unchanged and retval is not set.
        dispose();
    }
    
    void okButton_Action(ActionEvent event) {
    	
    	// The text is copied back before retval is set, so a caller reading the fields after a
    	// true result sees the edited values.
    	doorName = doorNameField.getText();
    	doorTexture = doorTextureField.getText();
    	doorTextureFilename = doorTextureFilenameField.getText();
    	toWorld = toWorldField.getText();
    	toRoom = toRoomField.getText();
    	toDoor = toDoorField.getText();
    	
    	retval = true;
    	setVisible(false);
        dispose();
    }
    
    /**
     * Leaves the fields and retval as they were, so showDialog returns false unless an earlier OK
     * already set it.
     */
    void cancelButton_Action(ActionEvent event) {
        setVisible(false);
        dispose();
    }

    void browseWorldButton_Action(ActionEvent event) {
    	ChooseItemDialog dlg = new ChooseItemDialog(UserOptions.getParentFrame(this), "Choose world");
    	Vector worlds = new Vector();
    	// Names come in the Hashtable's enumeration order, which is unspecified.
    	for(Enumeration e = worldList.elements(); e.hasMoreElements();) {
    		worlds.addElement(((World)e.nextElement()).getName());
    	}
    	dlg.chooseFrom = worlds;
    	// A new world makes the room and door names stale, so both boxes are cleared.
    	if (dlg.showDialog()) {
    		toWorldField.setText(dlg.chosenItem);
    		toRoomField.setText("");
    		toDoorField.setText("");
    	}
    }
    
    void browseRoomButton_Action(ActionEvent event) {
    	String worldName = toWorldField.getText();
    	// The world is looked up by the typed text, so a hand-edited name must match a key
    	// exactly.
    	World toWorld = (World)worldList.get(worldName);

    	
    	if (toWorld != null) {
    		Vector rooms = toWorld.getRooms();
    		Vector portals = toWorld.getPortals();
    		// Reports an error only when the world has neither rooms nor portals; either alone is
    		// enough to offer a list.
    		if ( (rooms.size() == 0) && (portals.size() == 0) ) {
    			NotifyUser.error("world " + worldName + " has no rooms to link to.");
    			return;
    		}
    		Vector roomNameList = new Vector();
    		for(Enumeration e = rooms.elements(); e.hasMoreElements();) {
    			roomNameList.addElement(((Room)e.nextElement()).getName());
    		}
    		// Portal entries are cast to Room and listed after the ordinary rooms in the same
    		// list.
    		for(Enumeration e = portals.elements(); e.hasMoreElements();) {
    			roomNameList.addElement(((Room)e.nextElement()).getName());
    		}
    		ChooseItemDialog dlg = new ChooseItemDialog(UserOptions.getParentFrame(this), "Choose room");
    		dlg.chooseFrom = roomNameList;
    		if (dlg.showDialog()) {
    			// Picking a room clears the door, which belonged to the previous room.
    			toRoomField.setText(dlg.chosenItem);
    			toDoorField.setText("");
    		}
    	}
    	else {
    		NotifyUser.error("world " + worldName + " not found.");
    	}
    }
    
    void browseDoorButton_Action(ActionEvent event) {
    	String worldName = toWorldField.getText();
    	World toWorldObj = (World)worldList.get(worldName);

    	if (toWorldObj != null) {
    		String roomName = toRoomField.getText();
    		// findRoom resolves the typed room name within the chosen world.
    		Room toRoomObj = toWorldObj.findRoom(roomName);
    		if (toRoomObj != null) {
    			Vector doors = toRoomObj.getDoors();
    			if (doors.size() == 0) {
    				// Errors in this method go to standard output rather than to NotifyUser as in
    				// the room browser.
    				System.out.println("Error:  room " + roomName + " has no doors to link to.");
    				return;
    			}
    			Vector doorNameList = new Vector();
    			for (Enumeration e = doors.elements(); e.hasMoreElements();) {
    				doorNameList.addElement(((DrawableWall)e.nextElement()).getName());
    			}
    			ChooseItemDialog dlg = new ChooseItemDialog(UserOptions.getParentFrame(this), "Choose door");
    			dlg.chooseFrom = doorNameList;
    			if (dlg.showDialog()) {
    				toDoorField.setText(dlg.chosenItem);
    			}
    		}
    		else {
    			System.out.println("Error:  room " + roomName + " not found in world " + worldName + ".");
    		}
    	}
    	else {
    		System.out.println("Error:  world " + worldName + " not found.");
    	}
    }
    
    void browseTextureButton_Action(ActionEvent event) {
		// have user choose a file

		FileDialog fd = new FileDialog(UserOptions.getParentFrame(this));
		// In LOAD mode show blocks until the user picks or cancels; getFile then gives the name
		// without its directory, or null on cancel.
		fd.setMode(FileDialog.LOAD);
		fd.setTitle("Open");
		fd.show();
		String file = fd.getFile();
		
		// user pressed cancel, so bail
		if ((file == null)) {
			return;
		}
		// set file name
		// example: mychar.gif
		doorTextureFilenameField.setText(file);
    }
    
    void specifyHostButton_Action(ActionEvent event) {

    	HostDialog dlg = new HostDialog(UserOptions.getParentFrame(this), "Edit World Properties");
    	
    	// The current host values seed HostDialog; on OK the world box becomes the DNS name and
    	// port joined by an underscore, so DNS name alpha and port 5000 give alpha_5000.
    	dlg.DNSName = toDNSName;
    	dlg.port = toPort;
    	if (dlg.showDialog()) {
    		toDNSName = dlg.DNSName;
    		toPort = dlg.port;
    		toWorldField.setText(toDNSName + "_" + toPort);
    	}
    }
    
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            
            // Dispatches by comparing the event source with each button by identity.
            if (object == okButton)
                okButton_Action(event);
            else if (object == cancelButton)
                cancelButton_Action(event);
            else if (object == browseWorldButton)
                browseWorldButton_Action(event);
            else if (object == browseRoomButton)
                browseRoomButton_Action(event);
            else if (object == browseDoorButton)
                browseDoorButton_Action(event);
            else if (object == browseTextureButton)
                browseTextureButton_Action(event);
            else if (object == specifyHostButton)
                specifyHostButton_Action(event);
        }
    }
    
    public PortalDoorDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // With a null layout each component sits at the absolute bounds set below, and addNotify
        // later shifts them by the insets.
        setLayout(null);
        setSize(617, 288);
        setVisible(false);
        okButton.setLabel("OK");
        add(okButton);
        okButton.setBackground(Color.lightGray);
        okButton.setBounds(168, 240, 70, 26);
        cancelButton.setLabel("Cancel");
        add(cancelButton);
        cancelButton.setBackground(Color.lightGray);
        cancelButton.setBounds(264, 240, 70, 26);
        add(toWorldField);
        toWorldField.setBounds(96, 120, 300, 28);
        label6.setText("To World:");
        add(label6);
        label6.setBounds(12, 120, 72, 24);
        browseWorldButton.setLabel("Browse...");
        add(browseWorldButton);
        browseWorldButton.setBackground(Color.lightGray);
        browseWorldButton.setBounds(408, 120, 70, 28);
        add(toRoomField);
        toRoomField.setBounds(96, 156, 300, 28);
        label7.setText("To Room:");
        add(label7);
        label7.setBounds(12, 156, 60, 24);
        browseRoomButton.setLabel("Browse...");
        add(browseRoomButton);
        browseRoomButton.setBackground(Color.lightGray);
        browseRoomButton.setBounds(408, 156, 70, 28);
        add(toDoorField);
        toDoorField.setBounds(96, 192, 300, 28);
        label8.setText("To Door:");
        add(label8);
        label8.setBounds(12, 192, 72, 24);
        browseDoorButton.setLabel("Browse...");
        add(browseDoorButton);
        browseDoorButton.setBackground(Color.lightGray);
        browseDoorButton.setBounds(408, 192, 70, 28);
        add(doorTextureField);
        doorTextureField.setBounds(96, 60, 144, 28);
        label1.setText("Texture:");
        add(label1);
        label1.setBounds(12, 60, 72, 24);
        browseTextureButton.setLabel("Browse...");
        add(browseTextureButton);
        browseTextureButton.setBackground(Color.lightGray);
        browseTextureButton.setBounds(504, 60, 70, 28);
        add(doorNameField);
        doorNameField.setBounds(96, 24, 300, 28);
        label2.setText("Door Name:");
        add(label2);
        label2.setBounds(12, 24, 72, 24);
        specifyHostButton.setLabel("Specify Host...");
        add(specifyHostButton);
        specifyHostButton.setBackground(Color.lightGray);
        specifyHostButton.setBounds(492, 120, 108, 28);
        add(doorTextureFilenameField);
        doorTextureFilenameField.setBounds(324, 60, 168, 28);
        label13.setText("Filename:");
        add(label13);
        label13.setBounds(252, 60, 60, 24);
        setTitle("Portal Door Dialog");
        addWindowListener(new SymWindow(this));
        // One SymAction instance serves all seven buttons.
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
        browseWorldButton.addActionListener(lSymAction);
        browseRoomButton.addActionListener(lSymAction);
        browseDoorButton.addActionListener(lSymAction);
        browseTextureButton.addActionListener(lSymAction);
        specifyHostButton.addActionListener(lSymAction);
    }
    
    public PortalDoorDialog(Frame parent, String title) {
        // Always builds a modal dialog, so showDialog waits for the user's choice.
        this(parent, true);
        setTitle(title);
    }

    /**
     * Static adapter that holds the dialog explicitly and forwards closing events only when they
     * come from that dialog.
     */
    static class SymWindow extends WindowAdapter {
        private final PortalDoorDialog dialog;

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.Dialog1_WindowClosing(event);
        }
        SymWindow(PortalDoorDialog adaptee) {
            this.dialog = adaptee;
        }
    }

}
