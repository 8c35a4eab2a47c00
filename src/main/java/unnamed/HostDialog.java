/*
 * Dialog that asks for a host DNS name or IP address and a port number. Components get absolute
 * positions in the constructor, and addNotify shifts them once by the window insets. showDialog
 * copies the stored strings into the fields and shows the dialog centred on its parent. If the
 * dialog is modal, it then waits for it to close and returns retval. Only the OK handler sets
 * retval to true, after saving the field text into DNSName and port. Cancel and the close box
 * dispose of the dialog without saving.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class HostDialog extends Dialog
{
	String	DNSName		= new String();
	String	port			= new String();


	boolean fComponentsAdjusted = false;
	protected boolean retval		= false;

	public void addNotify()
	{
		// The size is read before super.addNotify, because the insets are only known once the peer
		// exists. The dialog then grows by the insets so the client area keeps its designed size.
		Dimension size = getSize();

		super.addNotify();

		// This guard makes the size and position shift happen only once, even if addNotify runs
		// again.
		if ( fComponentsAdjusted )
			return;
		
		setSize( getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height );
		
		Component[] components = getComponents();
		
		// Each component moves right and down by the insets, so the constructor's coordinates
		// become relative to the client area.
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
		DNSNameField.setText( DNSName );
		portField.setText( port );

		show();
		
		return retval;
	}

	public void show()
	{
		// Always centre dialogs.
		
		Rectangle parentBounds	= getParent().getBounds();
		
		Rectangle myBounds		= getBounds();
		
		// Example: a parent at x=100 with width 800 and a dialog width of 410 give x = 100 + 390/2
		// = 295. A dialog wider than its parent gets a negative offset and starts left of it.
		setLocation( parentBounds.x + ( ( parentBounds.width - myBounds.width ) / 2 ),
									parentBounds.y + ( ( parentBounds.height - myBounds.height ) / 2 ) );

		super.show();
	}

	// To make the dialog disposable.
	
	void Dialog1_WindowClosing(WindowEvent event)
	{
		dispose();
	}

	/**
	 * This is the only path that stores the edited text and sets retval.
	 */
	void okButton_Action(ActionEvent event)
	{
		DNSName	= DNSNameField.getText();
		port		= portField.getText();

		retval = true;
		setVisible(false);
		dispose();
	}

	void cancelButton_Action(ActionEvent event)
	{
		setVisible(false);
		dispose();
	}

	public HostDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		
		// With no layout manager, the setBounds values below are absolute pixel positions.
		setLayout(null);
		setSize(410,213);
		setVisible(false);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBackground(Color.lightGray);
		okButton.setBounds(120,156,70,26);
		cancelButton.setLabel("Cancel");
		add(cancelButton);
		cancelButton.setBackground(Color.lightGray);
		cancelButton.setBounds(216,156,70,26);
		add(portField);
		portField.setBounds(12,108,384,28);
		label3.setText("Port Number:");
		add(label3);
		label3.setBounds(12,84,384,24);
		add(DNSNameField);
		DNSNameField.setBounds(12,48,384,28);
		label2.setText("DNS Name (or IP address):");
		add(label2);
		label2.setBounds(12,24,384,24);
		setTitle("Host Dialog");
		
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
	}

	public HostDialog(Frame parent, String title)
	{
		this(parent, true);
		setTitle(title);
	}

	/**
	 * Field initializers run before the constructor body, so these components exist when the
	 * constructor places them.
	 */
	Button okButton = new Button();
	
	Button cancelButton = new Button();
	TextField portField = new TextField();
	Label label3 = new Label();
	TextField DNSNameField = new TextField();
	Label label2 = new Label();

	/**
	 * Forwards windowClosing only when the event came from this dialog.
	 */
	static class SymWindow extends WindowAdapter
	{
		private final HostDialog dialog;

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}

		SymWindow(HostDialog dialog)
		{
			this.dialog = dialog;
		}
	} // SymWindow

	/**
	 * As an inner class it can check the event source against this dialog's buttons.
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
		}
	} // SymAction
		
} // Class HostDialog
