/*
 * Asks the user to confirm quitting. Yes hides the dialog and posts a window-closing event to the
 * parent frame, so the parent's own closing handler carries out the quit. No, or closing the
 * dialog, just hides it. The components are built in addNotify, which show calls first when the
 * dialog has no peer yet.
 */
package unnamed;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class QuitDialog extends Dialog {
	
	Button yesButton = new Button();
	Button noButton = new Button();
	Label label1 = new Label();
	
	void QuitDialog_WindowClosing(WindowEvent event) {
	    setVisible(false);
	}
	
	void yesButton_Clicked(ActionEvent event) {
	    // a modal dialog's parent takes no window events while it shows
	    setVisible(false);
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    EventQueue queue = toolkit.getSystemEventQueue();
	    // The parent is cast to Window so the event's source is the frame itself and reaches its
	    // closing listeners.
	    WindowEvent windowEvent = new WindowEvent((java.awt.Window) getParent(), WindowEvent.WINDOW_CLOSING);
	    queue.postEvent(windowEvent);
	}
	
	void noButton_Clicked(ActionEvent event) {
	    setVisible(false);
	}
	
	public void addNotify() {

		super.addNotify();
		setLayout(null);
		setSize(337, 135);
		setVisible(false);
		yesButton.setLabel(" Yes ");
		add(yesButton);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		yesButton.setBounds(72, 80, 79, 22);
		noButton.setLabel("  No  ");
		add(noButton);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		noButton.setBounds(185, 80, 79, 22);
		label1.setText("Do you really want to quit?");
		add(label1);
		label1.setBounds(78, 33, 180, 23);
		setTitle("A Basic Application - Quit");
		addWindowListener(new Window(this));
		Action lSymAction = new Action();
		noButton.addActionListener(lSymAction);
		yesButton.addActionListener(lSymAction);
	}
	
	public void show() {
		// Building the components first sets the 337 by 135 size that the centring below needs;
		// the isDisplayable check stops a second build on later shows.
		if (!isDisplayable()) addNotify();
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();
		setLocation(bounds.x + (bounds.width-abounds.width)/2, bounds.y + (bounds.height-abounds.height)/2);
		super.show();
	}
	
	public QuitDialog (Frame parent, boolean modal) {
		super(parent, modal);
	}
	
	public QuitDialog (Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}
	
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Only the two buttons are registered, so other sources are ignored.
			if (object == noButton)
				noButton_Clicked(event);
			else if (object == yesButton)
				yesButton_Clicked(event);
		}
	}

	static class Window extends WindowAdapter {
		private final QuitDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog) {
				dialog.QuitDialog_WindowClosing(event);
			}
		}
		
		Window(QuitDialog adaptee) {
			this.dialog = adaptee;
		}
	}
}
