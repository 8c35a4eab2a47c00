/*
 * Modal AWT dialog for editing an exit between two rooms: floor and ceiling heights, three
 * textures with their filenames, and the two direction specifiers linking the rooms. The caller
 * fills the plain fields, then calls showDialog, which copies them into the text fields, centres
 * the dialog and shows it, and afterwards returns retval. OK parses and copies the edits back and
 * sets retval. Cancel and window closing leave the stored values alone. SymAction sends every
 * button press to its handler by comparing the event source, and SymWindow does the same for
 * window closing.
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
import java.util.Vector;

public class ExitDialog	extends Dialog
{
	/**
	 * Held as Float objects so showDialog can show them with toString, giving "0.0" for a new
	 * dialog; only a successful parse in okButton_Action replaces them.
	 */
	Float	bottomHeight			= new Float( 0.0f );
	Float	topHeight			= new Float( 0.0f );
	/**
	 * These strings are copied into the matching text fields by showDialog and read back only by
	 * okButton_Action, so edits stay in the fields until OK.
	 */
	String	floorTexture			= new String();
	String	floorTextureFilename	= new String();
	String	ceilingTexture		= new String();
	String	ceilingTextureFilename= new String();
	String	wallTexture			= new String();
	String	wallTextureFilename	= new String();
	/**
	 * The room names are used only to build the two specifier labels in showDialog.
	 */
	String	room1Name				= new String();
	String	room2Name				= new String();
	String	room1ToRoom2Spec		= new String();
	String	room2ToRoom1Spec		= new String();

	/**
	 * Set after the first inset adjustment so that later addNotify calls, which happen when the
	 * peer is rebuilt after dispose, do not grow the dialog or shift its components again.
	 */
	boolean fComponentsAdjusted = false;
	/**
	 * Only okButton_Action sets this to true, after every check passes; showDialog returns it.
	 */
	protected boolean retval		= false;
	/**
	 * When true, both OK and Cancel refuse to close while either specifier field is empty.
	 */
	protected boolean forceSpecs	= false;

	public void addNotify()
	{
		// The size is read before the peer exists because the layout treats it as client area;
		// once super.addNotify creates the peer the insets are known and get added on. Example:
		// 616x422 with insets of 4 on the left, right and bottom and 23 on top becomes 624x449,
		// and every component moves by (4,23).
		Dimension size = getSize();

		super.addNotify();

		if ( fComponentsAdjusted )
			return;
		
		setSize( getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height );
		
		Component[] components = getComponents();
		
		for ( int i = 0; i < components.length; i++ )
		{
			Point location = components[i].getLocation();
			location.translate( getInsets().left, getInsets().top );
			components[i].setLocation( location );
		}

		// Used for addNotify check. 
		fComponentsAdjusted = true;
	}

	public boolean showDialog()
	{
		// Loads the current values into the fields each time, so a reused dialog shows what the
		// last OK stored and not stale typing.
		bottomHeightField.setText( bottomHeight.toString() );
		topHeightField.setText( topHeight.toString() );
		floorTextureField.setText( floorTexture );
		floorTextureFilenameField.setText( floorTextureFilename );
		ceilingTextureField.setText( ceilingTexture );
		ceilingTextureFilenameField.setText( ceilingTextureFilename );
		wallTextureField.setText( wallTexture );
		wallTextureFilenameField.setText( wallTextureFilename );
		room1ToRoom2TextField.setText( room1ToRoom2Spec );
		room2ToRoom1TextField.setText( room2ToRoom1Spec );
		
		room1ToRoom2Label.setText( room1Name + " to " + room2Name + " exit spec:" );
		room2ToRoom1Label.setText( room2Name + " to " + room1Name + " exit spec:" );

		// For a modal dialog this blocks until a handler hides or disposes it, so retval below
		// already reflects the user's choice.
		show();
		
		return retval;
	}

	public void show()
	{
		// Always centre dialogs.
		
		Rectangle parentBounds	= getParent().getBounds();
		
		Rectangle myBounds		= getBounds();
		
		// Centres on the parent. Example: a parent at (100,50) sized 800x600 and a 616x422 dialog
		// gives x = 100 + 184/2 = 192 and y = 50 + 178/2 = 139. A dialog larger than its parent
		// gets a negative offset.
		setLocation( parentBounds.x + ( ( parentBounds.width - myBounds.width ) / 2 ),
									parentBounds.y + ( ( parentBounds.height - myBounds.height ) / 2 ) );

		super.show();
	}

	// To make the dialog disposable.
	
	void Dialog1_WindowClosing(WindowEvent event)
	{
		// Closing the window skips the forceSpecs check and leaves retval as it was.
		dispose();
	}

	void okButton_Action(ActionEvent event)
	{
		try
		{
			// Float.valueOf trims surrounding whitespace and accepts forms such as "2.5" or "3".
			// If it fails, the message is shown and the dialog stays open, and neither the
			// textures nor the specs are copied.
			bottomHeight			= Float.valueOf( bottomHeightField.getText() );
			topHeight				= Float.valueOf( topHeightField.getText() );
		}
		catch ( NumberFormatException e )
		{
			MsgDialog.msg( "The heights must be numbers" );
			return;
		}
		floorTexture			= floorTextureField.getText();
		floorTextureFilename	= floorTextureFilenameField.getText();
		ceilingTexture			= ceilingTextureField.getText();
		ceilingTextureFilename	= ceilingTextureFilenameField.getText();
		wallTexture				= wallTextureField.getText();
		wallTextureFilename		= wallTextureFilenameField.getText();
		room1ToRoom2Spec		= room1ToRoom2TextField.getText();
		room2ToRoom1Spec			= room2ToRoom1TextField.getText();
		
		// Need to ensure both specifiers have been entered,
		// if appropriate.
		
		if ( forceSpecs && ( room1ToRoom2Spec.equals( "" ) || room2ToRoom1Spec.equals( "" ) ) )
		{
			MsgDialog.msg( "Both exit specs must be entered for new exits" );
			
			return;
		}
		
		// Reached only when both heights parsed and, under forceSpecs, both specifiers are
		// non-empty.
		retval = true;
		setVisible( false );
		dispose();
	}

	/**
	 * Reads the text fields directly instead of the stored specs, because Cancel copies nothing
	 * back.
	 */
	void cancelButton_Action( ActionEvent event )
	{
		
		// Need to ensure both specifiers have been entered,
		// if appropriate.
		
		if ( forceSpecs && ( room1ToRoom2TextField.getText().equals( "" ) || room2ToRoom1TextField.getText().equals( "" ) ) )
		{
			MsgDialog.msg( "Both exit specs must be entered for new exits" );
			
			return;
		}
		
		setVisible( false );
		dispose();
	}

	/**
	 * Only the bare file name goes into the field. The stored floorTextureFilename changes only
	 * when OK is pressed.
	 */
	void browseFloorButton_Action( ActionEvent event )
	{
		// A FileDialog needs a Frame owner, and this is the owner frame returned by UserOptions
		// for this dialog.
		FileDialog fileDialog	= new FileDialog( UserOptions.getParentFrame( this ) );
		
		fileDialog.setMode( FileDialog.LOAD );
		fileDialog.setTitle( "Open" );
		fileDialog.show();
		
		String	directory	= fileDialog.getDirectory();
		String	filename	= fileDialog.getFile();
		
		// No file is returned if the user cancelled.
		
		if ( filename == null )
			return;
		
		floorTextureFilenameField.setText( filename );
	}

	/**
	 * Same flow as the floor browser, but fills the wall filename field.
	 */
	void browseWallButton_Action( ActionEvent event )
	{
		FileDialog fileDialog	= new FileDialog( UserOptions.getParentFrame( this ) );
		
		fileDialog.setMode( FileDialog.LOAD );
		fileDialog.setTitle( "Open" );
		fileDialog.show();
		
		String	directory	= fileDialog.getDirectory();
		String	filename	= fileDialog.getFile();
		
		// No file is returned if the user cancelled.
		
		if ( filename == null )
			return;
		
		wallTextureFilenameField.setText( filename );
	}

	/**
	 * Same flow as the floor browser, but fills the ceiling filename field.
	 */
	void browseCeilingButton_Action( ActionEvent event )
	{
		FileDialog fileDialog	= new FileDialog( UserOptions.getParentFrame( this ) );
		
		fileDialog.setMode( FileDialog.LOAD );
		fileDialog.setTitle( "Open" );
		fileDialog.show();
		
		String	directory	= fileDialog.getDirectory();
		String	filename	= fileDialog.getFile();
		
		// No file is returned if the user cancelled.
		
		if ( filename == null )
			return;
		
		ceilingTextureFilenameField.setText( filename );
	}

	/**
	 * Adds twelve directions. Ten are "name,abbreviation" pairs such as "north,n", and "out" and
	 * "in" have no abbreviation. The chosen string is placed in the specifier field exactly as
	 * listed.
	 */
	private void populateItemList( Vector itemList )
	{
		itemList.addElement( "east,e" );
		itemList.addElement( "west,w" );
		itemList.addElement( "north,n" );
		itemList.addElement( "south,s" );
		itemList.addElement( "northeast,ne" );
		itemList.addElement( "northwest,nw" );
		itemList.addElement( "southeast,se" );
		itemList.addElement( "southwest,sw" );
		itemList.addElement( "up,u" );
		itemList.addElement( "down,d" );
		itemList.addElement( "out" );
		itemList.addElement( "in" );
	}

	void browseRoom1ToRoom2Button_ActionPerformed( ActionEvent event )
	{
		// A fresh list is built on every click, so each chooser gets its own Vector.
		Vector			itemList	= new Vector();
		
		populateItemList( itemList );
		
		ChooseItemDialog	chooseDialog
			= new ChooseItemDialog( UserOptions.getParentFrame( this ), "Choose direction" );
		
		chooseDialog.chooseFrom = itemList;
		
		// The field changes only when the chooser reports a selection, and chosenItem is read
		// after it closes.
		if ( chooseDialog.showDialog() )
			room1ToRoom2TextField.setText( chooseDialog.chosenItem );
	}

	void browseRoom2ToRoom1Button_ActionPerformed( ActionEvent event )
	{
		// Mirrors the room1-to-room2 browser but fills the reverse specifier field.
		Vector			itemList		= new Vector();
		
		populateItemList( itemList );
		
		ChooseItemDialog	chooseDialog
			= new ChooseItemDialog( UserOptions.getParentFrame( this ), "Choose direction" );
		
		chooseDialog.chooseFrom = itemList;
		
		if ( chooseDialog.showDialog() )
			room2ToRoom1TextField.setText( chooseDialog.chosenItem );
	}

	/**
	 * The constructors that take a title are always modal, and this one does not force specifiers.
	 */
	public ExitDialog( Frame parent, String title )
	{
		this( parent, true, false );
		setTitle( title );
	}

	public ExitDialog( Frame parent, String title, boolean forceSpecs )
	{
		this( parent, true, forceSpecs );
		setTitle( title );
	}
	
	/**
	 * Uses a null layout with absolute bounds sized for the client area; addNotify later adds the
	 * insets. Listeners are attached last, after every component has been added.
	 */
	public ExitDialog( Frame parent, boolean modal, boolean forceSpecs )
	{
		super(parent, modal);
		
		this.forceSpecs = forceSpecs;
		
		setLayout(null);
		setSize(616,422);
		setVisible(false);
		add(topHeightField);
		topHeightField.setBounds(120,72,84,28);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBackground(Color.lightGray);
		okButton.setBounds(192,384,70,26);
		cancelButton.setLabel("Cancel");
		add(cancelButton);
		cancelButton.setBackground(Color.lightGray);
		cancelButton.setBounds(288,384,70,26);
		label1.setText("Ceiling Height:");
		add(label1);
		label1.setBounds(12,72,96,24);
		add(bottomHeightField);
		bottomHeightField.setBounds(120,36,84,28);
		label2.setText("Floor Height:");
		add(label2);
		label2.setBounds(12,36,96,24);
		add(floorTextureField);
		floorTextureField.setBounds(120,132,144,28);
		label3.setText("Floor Texture:");
		add(label3);
		label3.setBounds(12,132,96,24);
		browseFloorButton.setLabel("Browse...");
		add(browseFloorButton);
		browseFloorButton.setBackground(Color.lightGray);
		browseFloorButton.setBounds(528,132,70,28);
		add(ceilingTextureField);
		ceilingTextureField.setBounds(120,168,144,28);
		label4.setText("Ceiling Texture:");
		add(label4);
		label4.setBounds(12,168,96,24);
		browseCeilingButton.setLabel("Browse...");
		add(browseCeilingButton);
		browseCeilingButton.setBackground(Color.lightGray);
		browseCeilingButton.setBounds(528,168,70,28);
		add(wallTextureField);
		wallTextureField.setBounds(120,204,144,28);
		label5.setText("Wall Texture:");
		add(label5);
		label5.setBounds(12,204,96,24);
		browseWallButton.setLabel("Browse...");
		add(browseWallButton);
		browseWallButton.setBackground(Color.lightGray);
		browseWallButton.setBounds(528,204,70,28);
		add(floorTextureFilenameField);
		floorTextureFilenameField.setBounds(348,132,168,28);
		label13.setText("Filename:");
		add(label13);
		label13.setBounds(276,132,60,24);
		add(ceilingTextureFilenameField);
		ceilingTextureFilenameField.setBounds(348,168,168,28);
		label6.setText("Filename:");
		add(label6);
		label6.setBounds(276,168,60,24);
		add(wallTextureFilenameField);
		wallTextureFilenameField.setBounds(348,204,168,28);
		label7.setText("Filename:");
		add(label7);
		label7.setBounds(276,204,60,24);
		add(room1ToRoom2TextField);
		room1ToRoom2TextField.setBounds(12,276,504,28);
		room1ToRoom2Label.setText("Room1 to Room2 exit specifier");
		add(room1ToRoom2Label);
		room1ToRoom2Label.setBounds(12,252,504,24);
		add(room2ToRoom1TextField);
		room2ToRoom1TextField.setBounds(12,336,504,28);
		room2ToRoom1Label.setText("Room2 to Room1 exit specifier");
		add(room2ToRoom1Label);
		room2ToRoom1Label.setBounds(12,312,504,24);
		browseRoom1ToRoom2Button.setLabel("Browse...");
		add(browseRoom1ToRoom2Button);
		browseRoom1ToRoom2Button.setBackground(Color.lightGray);
		browseRoom1ToRoom2Button.setBounds(528,276,70,28);
		browseRoom2ToRoom1Button.setLabel("Browse...");
		add(browseRoom2ToRoom1Button);
		browseRoom2ToRoom1Button.setBackground(Color.lightGray);
		browseRoom2ToRoom1Button.setBounds(528,336,70,28);
		// A placeholder title; the title-taking constructors overwrite it right after this
		// returns.
		setTitle("NameDialog1");
		
		// One SymAction instance serves all seven buttons and tells them apart by source.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		browseFloorButton.addActionListener(lSymAction);
		browseWallButton.addActionListener(lSymAction);
		browseCeilingButton.addActionListener(lSymAction);
		browseRoom1ToRoom2Button.addActionListener(lSymAction);
		browseRoom2ToRoom1Button.addActionListener(lSymAction);
	}

	/**
	 * A non-forcing variant whose modality is chosen by the caller.
	 */
	public ExitDialog( Frame parent, boolean modal )
	{
		this( parent, modal, false );
	}

	/**
	 * Field initializers run before the constructor body, so every component exists when the
	 * constructor adds and positions it.
	 */
	TextField topHeightField = new TextField();
	Button okButton = new Button();
	Button cancelButton = new Button();
	Label label1 = new Label();
	TextField bottomHeightField = new TextField();
	Label label2 = new Label();
	TextField floorTextureField = new TextField();
	Label label3 = new Label();
	Button browseFloorButton = new Button();
	TextField ceilingTextureField = new TextField();
	Label label4 = new Label();
	Button browseCeilingButton = new Button();
	TextField wallTextureField = new TextField();
	Label label5 = new Label();
	Button browseWallButton = new Button();
	TextField floorTextureFilenameField = new TextField();
	Label label13 = new Label();
	TextField ceilingTextureFilenameField = new TextField();
	Label label6 = new Label();
	TextField wallTextureFilenameField = new TextField();
	Label label7 = new Label();
	TextField room1ToRoom2TextField = new TextField();
	Label room1ToRoom2Label = new Label();
	TextField room2ToRoom1TextField = new TextField();
	Label room2ToRoom1Label = new Label();
	Button browseRoom1ToRoom2Button = new Button();
	Button browseRoom2ToRoom1Button = new Button();

	/**
	 * Static, so it holds an explicit reference to its dialog and only forwards closing events
	 * whose source is that dialog.
	 */
	static class SymWindow extends WindowAdapter
	{
		private final ExitDialog dialog;

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}

		SymWindow(ExitDialog dialog)
		{
			this.dialog = dialog;
		}
	}

	/**
	 * An inner class, so it can reach the buttons and handlers directly. Events from any source
	 * not listed here are ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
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
			else if (object == browseRoom1ToRoom2Button)
				browseRoom1ToRoom2Button_ActionPerformed(event);
			else if (object == browseRoom2ToRoom1Button)
				browseRoom2ToRoom1Button_ActionPerformed(event);
		}
	}
}
