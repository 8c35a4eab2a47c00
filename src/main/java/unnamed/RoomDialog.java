/*
 * A modal-capable AWT dialog for editing a room's name, description and list of adjacent rooms by
 * name. The caller sets world, MOORoomName, MOORoomDescription and selectedAdjacentRooms, then
 * calls showDialog, which fills the widgets and shows the dialog. The OK handler copies the widget
 * contents back into those same fields and sets retval, which showDialog returns. The two arrow
 * buttons move names between the available and selected lists and mark adjacentRoomsDirty.
 * Components are placed by absolute coordinates, which addNotify shifts once by the window insets.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class RoomDialog extends Dialog
{
	World world;
	/**
	 * Room names (Strings): read by showDialog to fill the selected list, then cleared and
	 * refilled from that list when OK is pressed.
	 */
	Vector selectedAdjacentRooms = new Vector();
	String MOORoomName;			//  null if no name
	String MOORoomDescription;		//  null if no description
	
	/**
	 * When true, an empty or blank name blocks both OK and Cancel.
	 */
	boolean forceName;
	
    /**
     * Guards addNotify so the inset shift is applied only once even if the peer is created again.
     */
    boolean fComponentsAdjusted = false;
    /**
     * Stays false unless OK succeeds, so closing or cancelling reports false.
     */
    protected boolean retval = false;
    
    Button okButton = new Button();
    Button cancelButton = new Button();
    TextField MOORoomNameField = new TextField();
    Label label2 = new Label();
    TextArea MOORoomDescriptionField = new TextArea();
    Label label1 = new Label();
    List availableAdjacentRoomsList = new List(4);
    Button addAdjacentRoomButton = new Button();
    Button removeAdjacentRoomButton= new Button();
    List selectedAdjacentRoomsList = new List(4);
    Label label3 = new Label();
    Label label4 = new Label();
    Label label5 = new Label();

	/**
	 * Set by either arrow button, even when nothing was highlighted and the lists did not change.
	 */
	public boolean adjacentRoomsDirty=false;
    
    public void addNotify()
    {
        // Read before super.addNotify because the insets are only known once the peer exists, and
        // this is the size set in the constructor.
        Dimension size = getSize();
        
        super.addNotify();
        
        if( fComponentsAdjusted ) return;
        
        // Adjust components according to the insets
        setSize( getInsets().left + getInsets().right
                 + size.width, getInsets().top + getInsets().bottom
                 + size.height );
        // Component bounds were given relative to the top-left of the window, so each is moved
        // right and down by the left and top insets to keep it clear of the title bar and border.
        Component components[] = getComponents();
        for ( int i = 0; i < components.length; i++ ) {
                Point currentPoint = components[i].getLocation();
                currentPoint.translate( getInsets().left, 
                                        getInsets().top );
                components[i].setLocation( currentPoint );
        }
        fComponentsAdjusted = true;
    }
    
    
    
    public boolean showDialog()
    {
    	
    	if(MOORoomName!=null)
    	{
    		MOORoomNameField.setText(MOORoomName);
    	}
    	
    	if(MOORoomDescription!=null)
    	{
    		MOORoomDescriptionField.append(MOORoomDescription);
    	}
    	
    	// Multiple mode lets several rooms be highlighted and moved in one click.
    	availableAdjacentRoomsList.setMultipleMode( true );
    	selectedAdjacentRoomsList.setMultipleMode( true );

    	if(world!=null)
    	{
    		Vector rooms = world.getRooms();
    	
    		Vector fAdjRooms = new Vector();
    	
    		// Every room in the world is listed first; names already selected are taken out below.
    		for(Enumeration e=rooms.elements(); e.hasMoreElements(); )
    		{
    			Room room = (Room)e.nextElement();
    		
    			availableAdjacentRoomsList.addItem(room.getName());
    		}
    	
    		for(int i=0;i<selectedAdjacentRooms.size();i++)
    		{
    			selectedAdjacentRoomsList.addItem((String)selectedAdjacentRooms.elementAt(i));
    		}
    	
    		//  Now remove anything that is already on the adjacent rooms list:
    	
    		for(int i=0;i<selectedAdjacentRooms.size();i++)
    		{
    			// Each selected name is expected to match a room name; List.remove(String) throws
    			// IllegalArgumentException when the item is absent.
    			availableAdjacentRoomsList.remove((String)selectedAdjacentRooms.elementAt(i));
    		}
    	}
    	
		// For a modal dialog, show blocks until OK or Cancel hides it, so retval then reflects
		// which button ended it.
		show();
    	
    	//  dialog looks at ok/cancel and copies data from dialog to data structure
    	//  on ok and returns true.  on cancel, returns false.
    	
    	return retval;
    }
    
    
    public void show()
    {
            // Centres on the parent; e.g. a parent at x=100 with width 800 and a dialog 583 wide
            // gives x = 100 + 217/2 = 208 by integer division.
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
    
            setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
                            bounds.y + (bounds.height - abounds.height)/2);
            super.show();
    }
    
    
    
        void Dialog1_WindowClosing(WindowEvent event)
        {
        	dispose();
        }
    
    
        void okButton_Action(ActionEvent event)
        {
        	// The untrimmed text is kept; trim is used only to test for blankness.
        	MOORoomName = MOORoomNameField.getText();
        	
        	if(MOORoomName.trim().length()==0)
        	{
				if(forceName)
				{
					MsgDialog.msg("A name must be entered for new rooms");
					// Returning leaves the dialog open so the user can type a name.
					return;
				}
        		MOORoomName=null;	//  Make it easier to handle programmatically
        	}
        	
        	//  Collect all of the adjacent rooms
        	
        	selectedAdjacentRooms.removeAllElements();
        	
        	String [] items = selectedAdjacentRoomsList.getItems();
        	
        	for(int i=0;i<items.length;i++)
        	{
        		
        		selectedAdjacentRooms.addElement(items[i]);
        	}
        	
        	MOORoomDescription = MOORoomDescriptionField.getText();
        	
        	// Unlike the name, whitespace-only descriptions are kept as entered.
        	if(MOORoomDescription.length()==0)
        	{
        		MOORoomDescription=null;
        	}
        	
        	retval = true;
        	
        	setVisible(false);  //hide the Frame
        	dispose();
        }
    
    
        /**
         * Cancel never sets retval, so the caller gets false and the fields keep their previous
         * values.
         */
        void cancelButton_Action(ActionEvent event)
        {
			//  one last ditch check
			
			if(MOORoomNameField.getText().trim().length()==0 && forceName)
			{
				MsgDialog.msg("A name must be entered for new rooms");
				return;
			}
			
            setVisible(false);  //hide the Frame
        	dispose();
        }
    
    
        void addAdjacentRoomButton_ActionPerformed(ActionEvent event)
        {
        	//  Move highlighted elements from available rooms to selected list
        	
        	String [] selectedItems = availableAdjacentRoomsList.getSelectedItems();
        	
        	// Items are added to the selected list before being removed from the available one;
        	// List.remove(String) drops the first matching entry.
        	for(int i=0;i<selectedItems.length;i++)
        	{
        		selectedAdjacentRoomsList.addItem(selectedItems[i]);
        	}
        	
        	for(int i=0;i<selectedItems.length;i++)
        	{
        		availableAdjacentRoomsList.remove(selectedItems[i]);
        	}
        	
        	adjacentRoomsDirty=true;
        }
    
    
        void removeAdjacentRoomButton_ActionPerformed(ActionEvent event)
        {
        	//  Move highlighted items from selected adjacent rooms list to available list
        	
        	String [] selectedItems = selectedAdjacentRoomsList.getSelectedItems();
        	
        	for(int i=0;i<selectedItems.length;i++)
        	{
        		availableAdjacentRoomsList.addItem(selectedItems[i]);
        	}
        	
        	for(int i=0;i<selectedItems.length;i++)
        	{
        		selectedAdjacentRoomsList.remove(selectedItems[i]);
        	}
        	
        	adjacentRoomsDirty=true;
        }
    
	
    /**
     * The flag is assigned after delegation because the chained constructor builds all widgets and
     * listeners first.
     */
    public RoomDialog(Frame parent, boolean modal, boolean forceName)
    {
			this(parent,modal);
			
			this.forceName = forceName;
    }
	
    public RoomDialog(Frame parent, String title, boolean forceName)
    {
			this(parent,title);
			
			this.forceName = forceName;
    }
	


    /**
     * Always modal, so showDialog waits for the user.
     */
    public RoomDialog(Frame parent, String title)
    {
			this(parent, true);
			setTitle(title);
			
    }
    
    public RoomDialog(Frame parent, boolean modal)
    {
        // A null layout means every setBounds below is an absolute position inside the 583x496
        // client area that addNotify later enlarges by the insets.
        super(parent, modal);
        setLayout(null);
        setSize(583,496);
        setVisible(false);
        okButton.setLabel("OK");
        add(okButton);
        okButton.setBackground(Color.lightGray);
        okButton.setBounds(208,444,70,26);
        cancelButton.setLabel("Cancel");
        add(cancelButton);
        cancelButton.setBackground(Color.lightGray);
        cancelButton.setBounds(304,444,70,26);
        add(MOORoomNameField);
        MOORoomNameField.setBounds(12,48,552,28);
        label2.setText("MOO Room Name (e.g. The Conservatory):");
        add(label2);
        label2.setBounds(12,24,552,24);
        add(MOORoomDescriptionField);
        MOORoomDescriptionField.setBounds(12,108,552,96);
        label1.setText("MOO Room Description:");
        add(label1);
        label1.setBounds(12,84,552,24);
        add(availableAdjacentRoomsList);
        availableAdjacentRoomsList.setBounds(12,276,241,133);
        addAdjacentRoomButton.setLabel(">>>");
        add(addAdjacentRoomButton);
        addAdjacentRoomButton.setBackground(Color.lightGray);
        addAdjacentRoomButton.setBounds(264,312,48,24);
        removeAdjacentRoomButton.setLabel("<<<");
        add(removeAdjacentRoomButton);
        removeAdjacentRoomButton.setBackground(Color.lightGray);
        removeAdjacentRoomButton.setBounds(264,348,48,24);
        add(selectedAdjacentRoomsList);
        selectedAdjacentRoomsList.setBounds(324,276,241,133);
        label3.setText("Available Rooms:");
        add(label3);
        label3.setBounds(12,252,240,24);
        label4.setText("Selected Rooms:");
        add(label4);
        label4.setBounds(324,252,240,24);
        label5.setText("Room Adjacency List:");
        label5.setAlignment(java.awt.Label.CENTER);
        add(label5);
        label5.setBounds(12,228,552,24);

        setTitle("Portal Door Dialog");
        // One SymAction instance serves all four buttons and dispatches by event source.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
        addAdjacentRoomButton.addActionListener(lSymAction);
        removeAdjacentRoomButton.addActionListener(lSymAction);
    }

    

    /**
     * Static, so it holds its own reference to the dialog and ignores closing events from any
     * other window.
     */
    static class SymWindow extends WindowAdapter
    {
            public void windowClosing(WindowEvent event)
            {
				Object object = event.getSource();
				if (object == roomDialog)
					roomDialog.Dialog1_WindowClosing(event);
            }
			
			SymWindow(RoomDialog adaptee)
			{
				roomDialog = adaptee;
			}
			private final RoomDialog roomDialog;
    }

    /**
     * An inner class, so it can compare the event source against this dialog's button fields
     * directly.
     */
    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
                if (object == okButton)
                    okButton_Action(event);
                else if (object == cancelButton)
                    cancelButton_Action(event);
                else if (object == addAdjacentRoomButton)
                    addAdjacentRoomButton_ActionPerformed(event);
                else if (object == removeAdjacentRoomButton)
                    removeAdjacentRoomButton_ActionPerformed(event);
        }
    }
}
