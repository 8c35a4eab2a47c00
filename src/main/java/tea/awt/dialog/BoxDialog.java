/*
 * A base dialog that centres itself over its parent when shown and passes a reply on to its
 * registered listeners as an ActionEvent. On Cancel it just hides. actionPerformed chooses between
 * reply() and cancel(), and keyAdapter sends Escape and Enter down the same two paths. The shown
 * flag is shared by show() and reply(), so reply() can tell whether a listener reopened the dialog
 * while the reply was being handled. Language calls are handed to a private LanguageLearner.
 */
package tea.awt.dialog;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import tea.awt.frame.MainFrame;
import tea.util.PropertiesOwner;
import tea.util.local.LanguageLearner;
import tea.util.local.LanguageSpeaker;

/**
 * Base of the tea dialogs. A reply (Ok, Yes, No, or Enter) is passed on
 * as an ActionEvent from the dialog itself, carrying the action command
 * set by whoever opens it; Cancel, Escape or closing the window hides
 * the dialog without a reply.
 */
public class BoxDialog extends Dialog implements ActionListener, LanguageSpeaker
{
protected String name;
protected PropertiesOwner propertiesOwner;
/**
 * Escape cancels. Enter on a Button acts like a click and passes that button's own command through
 * actionPerformed, so Enter on a Cancel button cancels instead of replying.
 */
protected KeyAdapter keyAdapter = new KeyAdapter()
	{
	public void keyPressed(KeyEvent e)
		{
		Component c = e.getComponent();
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) cancel();
		else if (e.getKeyCode() == KeyEvent.VK_ENTER && c instanceof Button)
			actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,((Button)c).getActionCommand()));
		}
	};
private LanguageLearner learner = new LanguageLearner();
private String actionCommand;
private transient ActionListener actionListener;
private boolean shown;
public BoxDialog(Frame parent, String title, String name, boolean modal)
	{
	super(parent,title,modal);
	this.name = name;
	// A MainFrame parent shares its PropertiesOwner with the dialog; any other parent gets a new
	// one of its own.
	if (parent instanceof MainFrame) propertiesOwner = ((MainFrame)parent).getPropertiesOwner();
	else propertiesOwner = new PropertiesOwner();
	// Closing the window goes through cancel(), so no reply is sent.
	addWindowListener(new WindowAdapter()
		{
		public void windowClosing(WindowEvent e)
			{
			cancel();
			}
		});
	}
public void setActionCommand(String command)
	{
	actionCommand = command;
	}
public String getActionCommand()
	{
	return actionCommand;
	}
public synchronized void addActionListener(ActionListener l)
	{
	// AWTEventMulticaster chains the listeners; adding to a null chain returns the listener
	// itself.
	actionListener = AWTEventMulticaster.add(actionListener,l);
	}
public synchronized void removeActionListener(ActionListener l)
	{
	actionListener = AWTEventMulticaster.remove(actionListener,l);
	}
public void show()
	{
	// Set before showing, so a reply() that is running can tell this dialog was shown again.
	shown = true;
	pack();
	Rectangle p = getParent().getBounds();
	Dimension d = getSize();
	// For a parent at (100, 50) of size 400x300 and a dialog of 200x100, the location is (200,
	// 150). A dialog larger than its parent goes above or left of it.
	setLocation(p.x + (p.width - d.width)/2,p.y + (p.height - d.height)/2);
	super.show();
	}
public void actionPerformed(ActionEvent e)
	{
	// Only a Button source with the exact command "Cancel" cancels; every other event sends a
	// reply.
	if (e.getSource() instanceof Button && "Cancel".equals(e.getActionCommand())) cancel();
	else reply();
	}
// passes the reply on, then hides unless a listener showed the dialog again
protected void reply()
	{
	// Cleared before dispatch. A listener that calls show() sets it again, which keeps the dialog
	// visible and skips afterReply().
	shown = false;
	if (actionListener != null)
		actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
	if (!shown)
		{
		setVisible(false);
		afterReply();
		}
	}
protected void cancel()
	{
	setVisible(false);
	}
/**
 * Called only after a reply that hid the dialog; the default does nothing.
 */
protected void afterReply()
	{
	}
public boolean changeSpokenLanguage(String lang)
	{
	return learner.changeSpokenLanguage(lang);
	}
public Enumeration getSpokenLanguages()
	{
	return learner.getSpokenLanguages();
	}
public LanguageLearner getLanguageLearner()
	{
	return learner;
	}
}
