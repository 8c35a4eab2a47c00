package tea.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An object of this class helps to sort action commands to 
 * their own listeners. A default ActionListener will be called
 * if a specific ActionListener for an action command is not 
 * registered. You have to write your own specialized ActionListener
 * and register it ActionManager. You should pipe every ActionListener 
 * through an ActionManager to get working correctly your class of 
 * ActionListener.
 */
public class ActionManager implements ActionListener {
	private Hashtable actionListeners = new Hashtable();
	private ActionListener defaultActionListener;
    
	/**
	 * Set the default ActionListener that catch the unsupported action commands.
	 * @param listener a listener that catch unsupported events
	 */
	public void setDefaultActionListener(ActionListener listener) {
		defaultActionListener = listener;
	}
	
	/**
	 * Drop the default ActionListener that catch the unsupported action commands.
	 */
	public void dropDefaultActionListener() {
		defaultActionListener = null;
	}

	/**
	 * Set an ActionListener for an action command.
	 * @param actionCommand an action command
	 * @param listener an ActionListener
	 */
	public void addActionListener(String actionCommand, ActionListener listener) {
		actionListeners.put(actionCommand, listener);
	}
	
	/**
	 * Remove an ActionListener of an action command.
	 * @param actionCommand an action command
	 */
	public void removeActionListener(String actionCommand) {
		actionListeners.remove(actionCommand);
	}
	
	/**
	 * Get an Enmuration of the supported action commands.
	 * @return a list of the supported action commands
	 */
	public Enumeration actions() {
		return actionListeners.keys();
	}

	/** 
	 * Catch ActionEvents and sort this ActionEvent to its ActionListener 
	 * that supports the associated action command.
	 * @param event an ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		String actionCommand = event.getActionCommand();
		if(actionCommand != null) {
			ActionListener listener = (ActionListener)actionListeners.get(actionCommand);
			if(listener != null) {
				listener.actionPerformed(event);
			} else if(defaultActionListener != null) {
				defaultActionListener.actionPerformed(event);
			}
		}
	}
}
