package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

/** Used to obtain a new name (or other short string) from the user.  Note that this is a Dialog which is "modal", that is, when we show() it, no further input to any other window will be allowed until the dialog is hidden.  Thus, if we call NameDialog.showDialog(), we can't get any user input other than to that dialog until showDialog() returns.
 */

public class NameDialog extends java.awt.Dialog {

// Data structure:
public String name = new String();
    
// Constructor, destructor
	public NameDialog(Frame parent)
	{
		super(parent, true);
		setLayout(null);
		setSize(430,122);
		setVisible(false);
		add(nameField);
		nameField.setBounds(12,36,396,28);
		label1.setText("Element Name:");
		add(label1);
		label1.setBounds(12,12,161,18);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBackground(java.awt.Color.lightGray);
		okButton.setBounds(132,84,70,26);
		cancelButton.setLabel("Cancel");
		add(cancelButton);
		cancelButton.setBackground(java.awt.Color.lightGray);
		cancelButton.setBounds(228,84,70,26);
		setTitle("Enter a name for this element");
		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymFocus aSymFocus = new SymFocus();
		okButton.addFocusListener(aSymFocus);
		//}}
                SymAction symAction = new SymAction();
                cancelButton.addActionListener(symAction);
                okButton.addActionListener(symAction);
	}

public NameDialog(Frame parent, String title)
	{
            this(parent);
            setTitle(title);
    }


/** When we first add a notify to a new plan, adjust the components in the dialog so our height is what's been specified.
 **/
	public void addNotify()
	{
    	// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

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
	java.awt.TextField nameField = new java.awt.TextField();
	java.awt.Label label1 = new java.awt.Label();
	java.awt.Button okButton = new java.awt.Button();
	java.awt.Button cancelButton = new java.awt.Button();
	//}}
	
/** True if the user hit OK, false if he hit cancel.
 **/
    protected boolean 	retval = false;
	
    public boolean showDialog()
    {
    	nameField.setText(name);
    	nameField.selectAll();
        show();
        return retval;
    }

    public void show()
    {
	// Center the dialog over its parent.
	Rectangle r = getParent().getBounds();
	Rectangle bds = getBounds();

	setLocation(r.x + (r.width - bds.width)/2, r.y + (r.height - bds.height)/2);
	super.show();
    }

	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == NameDialog.this)
				Dialog1_WindowClosing(event);
		}
	}

	void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
	{
	    dispose();
	}


	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == cancelButton)
				cancelButton_Action(event);
			else if (object == okButton)
				okButton_Action(event);
		}
	}

	class SymFocus extends java.awt.event.FocusAdapter
	{
		public void focusGained(java.awt.event.FocusEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_GotFocus(event);
		}
	}

	void okButton_GotFocus(java.awt.event.FocusEvent event)
	{
	}

	void cancelButton_Action(java.awt.event.ActionEvent event)
	{
	    // Hide the Window 
	    setVisible(false);
		dispose();
	}


	/**
	 *  Stores the entered name and closes the dialog.
	 *  The name can be fetched with NameDialog.name.
	 */
	void okButton_Action(java.awt.event.ActionEvent event)
	{     
	    name = nameField.getText();
	    retval = true;
	    setVisible(false);
	    dispose();
	}
	
}
