/*
 * Shows a modal AWT dialog for editing a portal's heights, floor, ceiling and wall textures, door
 * name and texture, and link target (world, room, door). The caller fills the package-private
 * fields, and worldList as well if the world, room or door browse buttons will be used, then calls
 * showDialog(). That method copies the fields into the controls, centres the dialog over its
 * parent and blocks in show() until it is closed. If the user pressed OK, okButton_Action has
 * already copied the controls back into the fields and showDialog() returns true. The browse
 * buttons fill the text fields from a file chooser, from a ChooseItemDialog list built from
 * worldList, or from a HostDialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;


/** Used to obtain heights, texture names, door properties and link target to be used for a portal.  Note that this is a Dialog which is "modal", that is, when we show() it, no further input to any other window will be allowed until the dialog is hidden.  Thus, if we call PortalDialog.showDialog(), we can't get any user input other than to that dialog until showDialog() returns.
 */

public class PortalDialog extends java.awt.Dialog {

    // Data structure:
    Float	bottomHeight = new Float(0.0f);
    Float	topHeight = new Float(0.0f);
    /**
     * Each surface has a texture name and a separate texture filename, shown side by side; the
     * browse buttons only ever set the filename half.
     */
    String  	floorTexture =  new String();
    String  	floorTextureFilename =  new String();
    String       ceilingTexture = new String();
    String       ceilingTextureFilename = new String();
    String       wallTexture = new String();
    String       wallTextureFilename = new String();
    String	doorName = new String();
    String	doorTexture = new String();
    String	doorTextureFilename = new String();
    boolean	mergeWithRoom = false;
    String	toWorld = new String();
    /**
     * toDNSName and toPort have no text field of their own; they change only through the Specify
     * Host dialog, which also rewrites toWorld.
     */
    String	toDNSName = new String();
    String	toPort = new String();
    String	toRoom = new String();
    String	toDoor = new String();
    /**
     * worldList values are World objects, and its keys are the strings looked up from the To World
     * field, so typed text must match a key exactly; the world, room and door browse actions read
     * it without a null check.
     */
    Hashtable    worldList = null;


    // Constructor, destructor
    public PortalDialog(Frame parent, boolean modal)
    {
	// Being modal is what makes show() block, so showDialog() can read retval only after the user
	// is done; with modal false it would return before any answer.
	super(parent, modal);
	// A null layout keeps the fixed setBounds positions below; addNotify later shifts every one of
	// them by the window insets.
	setLayout(null);
	setSize(625,539);
	setVisible(false);
	// Rows sit 36 pixels apart: bottom height at 48 above top height at 84, the three textures at
	// 120 to 192, the door section from 264, the link target at 372 to 444 and the buttons at 492.
	add(topHeightField);
	topHeightField.setBounds(108,84,300,28);
	okButton.setLabel("OK");
	add(okButton);
	okButton.setBackground(java.awt.Color.lightGray);
	okButton.setBounds(168,492,70,26);
	cancelButton.setLabel("Cancel");
	add(cancelButton);
	cancelButton.setBackground(java.awt.Color.lightGray);
	cancelButton.setBounds(264,492,70,26);
	label1.setText("Top Height:");
	add(label1);
	label1.setBounds(12,84,96,24);
	add(bottomHeightField);
	bottomHeightField.setBounds(108,48,300,28);
	label2.setText("Bottom Height:");
	add(label2);
	label2.setBounds(12,48,96,24);
	add(floorTextureField);
	floorTextureField.setBounds(108,120,132,28);
	label3.setText("Floor Texture:");
	add(label3);
	label3.setBounds(12,120,96,24);
	browseFloorButton.setLabel("Browse...");
	add(browseFloorButton);
	browseFloorButton.setBackground(java.awt.Color.lightGray);
	browseFloorButton.setBounds(504,120,96,28);
	add(ceilingTextureField);
	ceilingTextureField.setBounds(108,156,132,28);
	label4.setText("Ceiling Texture:");
	add(label4);
	label4.setBounds(12,156,96,24);
	browseCeilingButton.setLabel("Browse...");
	add(browseCeilingButton);
	browseCeilingButton.setBackground(java.awt.Color.lightGray);
	browseCeilingButton.setBounds(504,156,96,28);
	add(wallTextureField);
	wallTextureField.setBounds(108,192,132,28);
	label5.setText("Wall Texture:");
	add(label5);
	label5.setBounds(12,192,96,24);
	browseWallButton.setLabel("Browse...");
	add(browseWallButton);
	browseWallButton.setBackground(java.awt.Color.lightGray);
	browseWallButton.setBounds(504,192,96,28);
	add(toWorldField);
	toWorldField.setBounds(108,372,300,28);
	label6.setText("To World:");
	add(label6);
	label6.setBounds(12,372,72,24);
	browseWorldButton.setLabel("Browse...");
	add(browseWorldButton);
	browseWorldButton.setBackground(java.awt.Color.lightGray);
	browseWorldButton.setBounds(420,372,70,28);
	add(toRoomField);
	toRoomField.setBounds(108,408,300,28);
	label7.setText("To Room:");
	add(label7);
	label7.setBounds(12,408,60,24);
	browseRoomButton.setLabel("Browse...");
	add(browseRoomButton);
	browseRoomButton.setBackground(java.awt.Color.lightGray);
	browseRoomButton.setBounds(420,408,70,28);
	add(toDoorField);
	toDoorField.setBounds(108,444,300,28);
	label8.setText("To Door:");
	add(label8);
	label8.setBounds(12,444,72,24);
	browseDoorButton.setLabel("Browse...");
	add(browseDoorButton);
	browseDoorButton.setBackground(java.awt.Color.lightGray);
	browseDoorButton.setBounds(420,444,70,28);
	add(doorTextureField);
	doorTextureField.setBounds(108,336,132,28);
	label9.setText("Texture:");
	add(label9);
	label9.setBounds(12,336,72,24);
	browseTextureButton.setLabel("Browse...");
	add(browseTextureButton);
	browseTextureButton.setBackground(java.awt.Color.lightGray);
	browseTextureButton.setBounds(504,336,96,28);
	add(doorNameField);
	doorNameField.setBounds(108,300,300,28);
	label10.setText("Door Name:");
	add(label10);
	label10.setBounds(12,300,72,24);
	specifyHostButton.setLabel("Specify Host...");
	add(specifyHostButton);
	specifyHostButton.setBackground(java.awt.Color.lightGray);
	specifyHostButton.setBounds(504,372,96,28);
	label11.setText("Portal Door Properties:");
	label11.setAlignment(java.awt.Label.CENTER);
	add(label11);
	label11.setBounds(12,264,480,24);
	label12.setText("Portal Properties:");
	label12.setAlignment(java.awt.Label.CENTER);
	add(label12);
	label12.setBounds(12,12,480,24);
	// This checkbox is forced on and hidden each time showDialog() runs, so the user never sees
	// it.
	mergeToConnectedRoom.setLabel("Make this portal part of the room it's connected to");
	add(mergeToConnectedRoom);
	mergeToConnectedRoom.setBounds(108,228,300,24);
	add(floorTextureFilenameField);
	floorTextureFilenameField.setBounds(324,120,168,28);
	label13.setText("Filename:");
	add(label13);
	label13.setBounds(252,120,60,24);
	add(ceilingTextureFilenameField);
	ceilingTextureFilenameField.setBounds(324,156,168,28);
	label14.setText("Filename:");
	add(label14);
	label14.setBounds(252,156,60,24);
	add(wallTextureFilenameField);
	wallTextureFilenameField.setBounds(324,192,168,28);
	label15.setText("Filename:");
	add(label15);
	label15.setBounds(252,192,60,24);
	add(doorTextureFilenameField);
	doorTextureFilenameField.setBounds(324,336,168,28);
	label16.setText("Filename:");
	add(label16);
	label16.setBounds(252,336,60,24);
	setTitle("Portal Dialog");
	//{{REGISTER_LISTENERS
	SymWindow aSymWindow = new SymWindow();
	this.addWindowListener(aSymWindow);
	// One SymAction instance serves all ten buttons and tells them apart by event source.
	SymAction lSymAction = new SymAction();
	okButton.addActionListener(lSymAction);
	cancelButton.addActionListener(lSymAction);
	browseFloorButton.addActionListener(lSymAction);
	browseWallButton.addActionListener(lSymAction);
	browseCeilingButton.addActionListener(lSymAction);
	browseWorldButton.addActionListener(lSymAction);
	browseRoomButton.addActionListener(lSymAction);
	browseDoorButton.addActionListener(lSymAction);
	specifyHostButton.addActionListener(lSymAction);
	browseTextureButton.addActionListener(lSymAction);
	// The item listener keeps mergeWithRoom in step with the checkbox as soon as it changes, not
	// only when OK is pressed.
	SymItem lSymItem = new SymItem();
	mergeToConnectedRoom.addItemListener(lSymItem);
	//}}
    }

    public PortalDialog(Frame parent, String title)
    {
	// Always modal, since showDialog() depends on show() blocking.
	this(parent, true);
	setTitle(title);
    }

    /** When we first add a notify to a new plan, adjust the components in the dialog so our height is what's been specified.
     **/
    public void addNotify()
	 {
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();

	// The size is read before the peer exists because getInsets() only reports the real border
	// sizes after super.addNotify().
	super.addNotify();

	// The flag stops a later addNotify from widening the window and shifting the components a
	// second time.
	if (fComponentsAdjusted)
	    return;

	// Adjust components according to the insets

	setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++)
	{
	    Point p = components[i].getLocation();
	    p.translate(getInsets().left, getInsets().top);
	    components[i].setLocation(p);
	}
	// Used for addNotify check.
	fComponentsAdjusted = true;
    }
    boolean fComponentsAdjusted = false;

    //{{DECLARE_CONTROLS
    java.awt.TextField topHeightField = new java.awt.TextField();
    java.awt.Button okButton = new java.awt.Button();
    java.awt.Button cancelButton = new java.awt.Button();
    java.awt.Label label1 = new java.awt.Label();
    java.awt.TextField bottomHeightField = new java.awt.TextField();
    java.awt.Label label2 = new java.awt.Label();
    java.awt.TextField floorTextureField = new java.awt.TextField();
    java.awt.Label label3 = new java.awt.Label();
    java.awt.Button browseFloorButton = new java.awt.Button();
    java.awt.TextField ceilingTextureField = new java.awt.TextField();
    java.awt.Label label4 = new java.awt.Label();
    java.awt.Button browseCeilingButton = new java.awt.Button();
    java.awt.TextField wallTextureField = new java.awt.TextField();
    java.awt.Label label5 = new java.awt.Label();
    java.awt.Button browseWallButton = new java.awt.Button();
    java.awt.TextField toWorldField = new java.awt.TextField();
    java.awt.Label label6 = new java.awt.Label();
    java.awt.Button browseWorldButton = new java.awt.Button();
    java.awt.TextField toRoomField = new java.awt.TextField();
    java.awt.Label label7 = new java.awt.Label();
    java.awt.Button browseRoomButton = new java.awt.Button();
    java.awt.TextField toDoorField = new java.awt.TextField();
    java.awt.Label label8 = new java.awt.Label();
    java.awt.Button browseDoorButton = new java.awt.Button();
    java.awt.TextField doorTextureField = new java.awt.TextField();
    java.awt.Label label9 = new java.awt.Label();
    java.awt.Button browseTextureButton = new java.awt.Button();
    java.awt.TextField doorNameField = new java.awt.TextField();
    java.awt.Label label10 = new java.awt.Label();
    java.awt.Button specifyHostButton = new java.awt.Button();
    java.awt.Label label11 = new java.awt.Label();
    java.awt.Label label12 = new java.awt.Label();
    java.awt.Checkbox mergeToConnectedRoom = new java.awt.Checkbox();
    java.awt.TextField floorTextureFilenameField = new java.awt.TextField();
    java.awt.Label label13 = new java.awt.Label();
    java.awt.TextField ceilingTextureFilenameField = new java.awt.TextField();
    java.awt.Label label14 = new java.awt.Label();
    java.awt.TextField wallTextureFilenameField = new java.awt.TextField();
    java.awt.Label label15 = new java.awt.Label();
    java.awt.TextField doorTextureFilenameField = new java.awt.TextField();
    java.awt.Label label16 = new java.awt.Label();
    //}}

    protected boolean 	retval = false;
	
    /**
     * Returns true only when OK was accepted; Cancel or closing the window leaves every field
     * unchanged.
     */
    public boolean showDialog()
    {
	bottomHeightField.setText(bottomHeight.toString());
	topHeightField.setText(topHeight.toString());
	floorTextureField.setText(floorTexture);
	floorTextureFilenameField.setText(floorTextureFilename);
	ceilingTextureField.setText(ceilingTexture);
	ceilingTextureFilenameField.setText(ceilingTextureFilename);
	wallTextureField.setText(wallTexture);
	wallTextureFilenameField.setText(wallTextureFilename);

	doorNameField.setText(doorName);
	doorTextureField.setText(doorTexture);
	doorTextureFilenameField.setText(doorTextureFilename);
	// The state set from mergeWithRoom is overwritten by the next call, so okButton_Action always
	// reads true into mergeWithRoom.
	mergeToConnectedRoom.setState(mergeWithRoom);
	// The merge option is always switched on and hidden from the user.
	mergeToConnectedRoom.setState(true);
	mergeToConnectedRoom.setVisible(false);
	toWorldField.setText(toWorld);
	toRoomField.setText(toRoom);
	toDoorField.setText(toDoor);

        // Blocks here until OK, Cancel or the close box disposes the dialog.
        show();
        return retval;
    }

    public void show()
    {
	// Center the dialog over its parent.
	Rectangle r = getParent().getBounds();
	Rectangle bds = getBounds();

	// Integer centring: a parent at (100,50) sized 800x600 and a dialog 633x562 give x = 100 +
	// 167/2 = 183 and y = 50 + 38/2 = 69; a dialog larger than its parent gets a negative offset.
	setLocation(r.x + (r.width - bds.width)/2, r.y + (r.height - bds.height)/2);
	super.show();
    }

    class SymWindow extends java.awt.event.WindowAdapter
    {
	public void windowClosing(java.awt.event.WindowEvent event)
	{
	    Object object = event.getSource();
	    // Closing the window behaves like Cancel: retval stays false and no field is copied back.
	    if (object == PortalDialog.this)
		Dialog1_WindowClosing(event);
	}
    }

    void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
	dispose();
    }

    void okButton_Action(java.awt.event.ActionEvent event)
    {
	try {
	    // Float.valueOf throws NumberFormatException for text such as "" or "abc", which lands in
	    // the catch below.
	    bottomHeight = Float.valueOf(bottomHeightField.getText());
	    topHeight = Float.valueOf(topHeightField.getText());
	}
	catch (NumberFormatException e) {
	    // Returning here leaves the dialog open so the user can correct the heights; if only the
	    // top height is bad, bottomHeight already holds the newly parsed value.
	    MsgDialog.msg("The heights must be numbers");
	    return;
	}
	floorTexture = floorTextureField.getText();
	floorTextureFilename = floorTextureFilenameField.getText();
	ceilingTexture = ceilingTextureField.getText();
	ceilingTextureFilename = ceilingTextureFilenameField.getText();
	wallTexture  = wallTextureField.getText();
	wallTextureFilename = wallTextureFilenameField.getText();
	doorName = doorNameField.getText();
	doorTexture = doorTextureField.getText();
	doorTextureFilename = doorTextureFilenameField.getText();
	mergeWithRoom = mergeToConnectedRoom.getState();
	toWorld = toWorldField.getText();
	toRoom = toRoomField.getText();
	toDoor = toDoorField.getText();
	// retval must be set before the dialog is hidden, because hiding lets show() return to
	// showDialog(), which reads it.
	retval = true;
	setVisible(false);
	dispose();
    }

    /**
     * Cancel skips all copying, so the caller's fields keep their previous values.
     */
    void cancelButton_Action(java.awt.event.ActionEvent event)
    {
	// Hide the Window 
	setVisible(false);
	dispose();
    }

    void browseFloorButton_Action(java.awt.event.ActionEvent event)
    {			
	FileDialog fd = new FileDialog(UserOptions.getParentFrame(this));
	fd.setMode(FileDialog.LOAD);
	fd.setTitle("Open");
	// FileDialog.show() blocks; getFile() then gives only the chosen file's name, without its
	// directory, or null when the user cancels.
	fd.show();
	String file = fd.getFile();
	fd.dispose();
	// On cancel the filename field keeps its old text.
	if (file != null) {
	    floorTextureFilenameField.setText(file);
	}
    }

    void browseWallButton_Action(java.awt.event.ActionEvent event)
    {			
	FileDialog fd = new FileDialog(UserOptions.getParentFrame(this));
	fd.setMode(FileDialog.LOAD);
	fd.setTitle("Open");
	fd.show();
	String file = fd.getFile();
	fd.dispose();
	if (file != null) {
	    wallTextureFilenameField.setText(file);
	}
    }

    void browseCeilingButton_Action(java.awt.event.ActionEvent event)
    {			
	FileDialog fd = new FileDialog(UserOptions.getParentFrame(this));
	fd.setMode(FileDialog.LOAD);
	fd.setTitle("Open");
	fd.show();
	String file = fd.getFile();
	fd.dispose();
	if (file != null) {
	    ceilingTextureFilenameField.setText(file);
	}
    }

    /**
     * Lists every world's name from worldList for the user to pick from.
     */
    void browseWorldButton_Action(java.awt.event.ActionEvent event)
    {         
	ChooseItemDialog chooseWorldDialog = new ChooseItemDialog(UserOptions.getParentFrame(this), "Choose world");
	Vector worldNames = new Vector();
	// Hashtable enumeration order is not defined, so the names are not offered in any sorted
	// order.
	Enumeration enumeration = worldList.elements();
	while (enumeration.hasMoreElements()) {
	    World nextWorld = (World) enumeration.nextElement();
	    worldNames.addElement(nextWorld.getName());
	}
	String worldName = "";
	chooseWorldDialog.chooseFrom = worldNames;
	if (chooseWorldDialog.showDialog()) {
	    worldName = chooseWorldDialog.chosenItem;
	    toWorldField.setText(worldName);
	    // Room and door are cleared because they named places in the previously chosen world.
	    toRoomField.setText("");
	    toDoorField.setText("");
	}
    }

    void browseRoomButton_Action(java.awt.event.ActionEvent event)
    {			
	// Find the world in the world list
	
	String worldName = toWorldField.getText();

	// The world is found by the exact text of the To World field, which may have been typed or set
	// by the world or host buttons.
	World world = (World) worldList.get(worldName);
	if (world == null) {
	    // NotifyUser.error calls its static error handler with no null check, so
	    // NotifyUser.setErrorHandler must have been called first.
	    NotifyUser.error("Error:  world "+worldName+" not found.");
	    return;
	}

	Vector rooms = world.getRooms();
	Vector portals = world.getPortals();
	// The list is refused only when the world has neither rooms nor portals; either kind alone is
	// enough.
	if ((rooms.size() == 0) && (portals.size() == 0)) {
	    NotifyUser.error("world "+worldName+" has no rooms to link to.");
	    return;
	}
	Vector roomNames = new Vector();
	Enumeration enumeration = rooms.elements();
	while (enumeration.hasMoreElements()) {
	    Room nextRoom = (Room) enumeration.nextElement();
	    roomNames.addElement(nextRoom.getName());
	}
	Enumeration enum2 = portals.elements();
	while (enum2.hasMoreElements()) {
	    // Portals are cast to Room and listed together with ordinary rooms, so either can be
	    // chosen as the target.
	    Room nextRoom = (Room) enum2.nextElement();
	    roomNames.addElement(nextRoom.getName());
	}
	ChooseItemDialog chooseRoomDialog = new ChooseItemDialog(UserOptions.getParentFrame(this), "Choose room");
	String roomName = "";
	chooseRoomDialog.chooseFrom = roomNames;
	if (chooseRoomDialog.showDialog()) {
	    roomName = chooseRoomDialog.chosenItem;
	    toRoomField.setText(roomName);
	    // The door is cleared because it belonged to the previously chosen room.
	    toDoorField.setText("");
	}
    }

    void browseDoorButton_Action(java.awt.event.ActionEvent event)
    {			
	// Find the world and room in the world list

	String worldName = toWorldField.getText();
	World world = (World) worldList.get(worldName);
	if (world == null) {
	    // Unlike the room browser, these failures go to standard output, and the user just sees no
	    // chooser appear.
	    System.out.println("Error:  world "+worldName+" not found.");
	    return;
	}

	String roomName = toRoomField.getText();
	// findRoom receives the To Room text, which the room browser fills from both rooms and
	// portals.
	Room room = world.findRoom(roomName);
	if (room == null) {
	    System.out.println("Error:  room "+roomName+" not found in world "+worldName+".");
	    return;
	}

	Vector doors = room.getDoors();
	if (doors.size() == 0) {
	    System.out.println("Error:  room "+roomName+" has no doors to link to.");
	    return;
	}
	Vector doorNames = new Vector();
	Enumeration enumeration = doors.elements();
	while (enumeration.hasMoreElements()) {
	    // Every element of the room's door list must be a DrawableWall, or the cast throws
	    // ClassCastException.
	    DrawableWall nextDoor = (DrawableWall) enumeration.nextElement();
	    doorNames.addElement(nextDoor.getName());
	}

	ChooseItemDialog chooseDoorDialog = new ChooseItemDialog(UserOptions.getParentFrame(this), "Choose door");
	String doorName = "";
	chooseDoorDialog.chooseFrom = doorNames;
	if (chooseDoorDialog.showDialog()) {
	    doorName = chooseDoorDialog.chosenItem;
	    toDoorField.setText(doorName);
	}
    }

    void specifyHostButton_Action(java.awt.event.ActionEvent event)
    {			
	HostDialog myHostDialog = new HostDialog(UserOptions.getParentFrame(this), "Edit World Properties");
	// The host dialog opens pre-filled with the current host name and port, so cancelling it
	// changes nothing.
	myHostDialog.DNSName = toDNSName;
	myHostDialog.port = toPort;
	if (myHostDialog.showDialog()) {
	    toDNSName = myHostDialog.DNSName;
	    toPort = myHostDialog.port;
	    // The world name is built as host, underscore, port, for example "alpha" and "9000" give
	    // "alpha_9000"; the room browser then uses that text as its worldList key.
	    toWorldField.setText(toDNSName+"_"+toPort);
	}
    }

    void browseTextureButton_Action(java.awt.event.ActionEvent event)
    {			
	// Same file choice as the other browse buttons, but it fills the door texture's filename.
	FileDialog fd = new FileDialog(UserOptions.getParentFrame(this));
	fd.setMode(FileDialog.LOAD);
	fd.setTitle("Open");
	fd.show();
	String file = fd.getFile();
	fd.dispose();
	if (file != null) {
	    doorTextureFilenameField.setText(file);
	}
    }

    class SymItem implements java.awt.event.ItemListener
    {
	public void itemStateChanged(java.awt.event.ItemEvent event)
	{
	    Object object = event.getSource();
	    // Only the merge checkbox is registered with this listener, so the source test always
	    // passes here.
	    if (object == mergeToConnectedRoom)
		mergeToConnectedRoom_ItemStateChanged(event);
	}
    }

    void mergeToConnectedRoom_ItemStateChanged(java.awt.event.ItemEvent event)
    {
	// Takes effect immediately, though showDialog() forces the box on each time the dialog opens.
	mergeWithRoom = mergeToConnectedRoom.getState();
    }

    class SymAction implements java.awt.event.ActionListener
    {
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
	    // Dispatch is by reference identity of the event source; a new button needs both a
	    // listener registration in the constructor and a branch here.
	    Object object = event.getSource();
	    if (object == okButton)
		okButton_Action(event);
	    else if (object == cancelButton)
		cancelButton_Action(event);
	    else if (object == browseFloorButton)
		browseFloorButton_Action(event);
	    else if (object == browseWallButton)
		browseWallButton_Action(event);
	    else if (object == browseCeilingButton)
		browseCeilingButton_Action(event);
	    else if (object == browseWorldButton)
		browseWorldButton_Action(event);
	    else if (object == browseRoomButton)
		browseRoomButton_Action(event);
	    else if (object == browseDoorButton)
		browseDoorButton_Action(event);
	    else if (object == specifyHostButton)
		specifyHostButton_Action(event);
	    else if (object == browseTextureButton)
		browseTextureButton_Action(event);
	}
    }
	
}
