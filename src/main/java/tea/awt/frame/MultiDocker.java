package tea.awt.frame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tea.awt.bar.Docker;
import tea.awt.bar.Statusbar;
import tea.awt.bar.Toolbar;

/**
 * This frame is a simple frame that can contain more than one 
 * toolbars. You can put toolbars at the four border of this frame. 
 */
public class MultiDocker extends Frame implements Docker {
	
	/**
	 * Parallel vectors: at each index, places holds the place name of the toolbar in toolbars, so
	 * every add or remove must update both.
	 */
	private Vector toolbars = new Vector();
	private Vector places = new Vector();
	private String defaultPlace = "North";

	private Statusbar statusbar;
	
	/**
	 * Maps "North", "East", "West" and "South" to the *_CMD values used in the switches; any other
	 * name maps to null.
	 */
	private Hashtable command;
	private static final int NORTH_CMD = 0;
	private static final int EAST_CMD  = 1;
	private static final int WEST_CMD  = 2;
	private static final int SOUTH_CMD = 3;
	
	private Panel northPanel = new Panel();
	private Panel eastPanel  = new Panel();
	private Panel westPanel  = new Panel();
	private Panel southPanel = new Panel();
	
	/**
	 * Class constructor, calls super constructor and initializes the command.
	 * @param title the title of the frame
	 * @param status the initial status string of the statusbar
	 */
	public MultiDocker(String title, String status) {
		super(title);
		command = new Hashtable();
		command.put("North", new Integer(NORTH_CMD));
		command.put("East", new Integer(EAST_CMD));
		command.put("West", new Integer(WEST_CMD));
		command.put("South", new Integer(SOUTH_CMD));
		statusbar = new Statusbar(status);
		setLayout(new BorderLayout());
		northPanel.setLayout(new GridLayout(1,1));
		eastPanel.setLayout(new GridLayout(1,1));
		westPanel.setLayout(new GridLayout(1,1));
		southPanel.setLayout(new GridLayout(1,1));
		// GridLayout ignores the constraint, so the statusbar is the first cell of the south panel
		// and is included in its getComponentCount.
		southPanel.add(statusbar, BorderLayout.SOUTH);
		add(northPanel, BorderLayout.NORTH);
		add(eastPanel, BorderLayout.EAST);
		add(westPanel, BorderLayout.WEST);
		add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * Return an enumeration of the toolbars.
	 * @return an enumeration of the toolbars
	 */
	public Enumeration getToolbars() {
		return toolbars.elements();
	}
	
	/**
	 * Remove this toolbar from the frame and remove the toolbar from its arrays.
	 * @param toolbar the toolbar to remove
	 */
	public void removeToolbar(Toolbar toolbar) {
		// The toolbar must already be inside a container, or getParent returns null and this call
		// throws.
		toolbar.getParent().remove(toolbar);
		int index = toolbars.indexOf(toolbar);
		if(index >= 0) {
			// keep places aligned with toolbars
			places.removeElementAt(index);
			toolbars.removeElementAt(index);
		}
	}
	
	/**
	 * Add the toolbar to toolbars. You can only add a toolbar just once.
	 * @param toolbar the toolbar to add
	 */
	public void addToolbar(Toolbar toolbar) {
		// There is no duplicate check here, so call this once per toolbar.
		toolbars.addElement(toolbar);
		places.addElement(defaultPlace);
		toolbar.setDocker(this);
		toolbar.setOrientation(Toolbar.HORIZONTAL);
		add(toolbar, defaultPlace);
	}

	/**
	 * Return the place of the toolbar on the frame.
	 * @param toolbar the toolbar to reach place.
	 * @return the place of the toolbar
	 */
	public String getPlace(Toolbar toolbar) {
		// The toolbar must have been added with addToolbar; otherwise indexOf gives -1 and
		// elementAt throws.
		return (String)places.elementAt(toolbars.indexOf(toolbar));
	}

	/**
	 * Set the toolbar to place and change its orientation if it's nedded
	 * @param toolbar the toolbar to reach create new place
	 * @param place the place of the toolbar
	 */
	public void setPlace(Toolbar toolbar, String place) {
		if(!toolbars.contains(toolbar)) return;
		if(!toolbar.isMoveable()) return;
		String place_old = (String)places.elementAt(toolbars.indexOf(toolbar));
		if(place_old.equals(place)) return;
		Integer num = (Integer)command.get(place_old);
		if(num != null) {
			// Removing first makes getComponentCount return the remaining count, so the grid
			// shrinks by one cell; a north panel with three toolbars becomes GridLayout(2, 1).
			toolbar.getParent().remove(toolbar);		
			switch(num.intValue()) {
				case NORTH_CMD:
					northPanel.setLayout(new GridLayout(northPanel.getComponentCount(), 1));
					break;
				case EAST_CMD:
					eastPanel.setLayout(new GridLayout(1, eastPanel.getComponentCount()));
					break;
				case WEST_CMD:
					westPanel.setLayout(new GridLayout(1, westPanel.getComponentCount()));
					break;
				case SOUTH_CMD:
					southPanel.setLayout(new GridLayout(southPanel.getComponentCount(), 1));
					break;
			}
		}
		// This is null when place is not one of the four keys, and then the toolbar is not added
		// anywhere.
		num = (Integer)command.get(place);
		if(num != null) {
			switch(num.intValue()) {
				case NORTH_CMD:
				case SOUTH_CMD:
					toolbar.setOrientation(Toolbar.HORIZONTAL);
					break;
				case EAST_CMD:
				case WEST_CMD:
					toolbar.setOrientation(Toolbar.VERTICAL);
					break;
			}
			places.setElementAt(place, toolbars.indexOf(toolbar));
			add(toolbar, place);
		}
		// The panel contents changed, so the frame must be laid out again before the move shows.
		invalidate();
		validate();
		repaint();
	}
	
	/** 
	 * Set the status of the statusbar.
	 * @param status the new status to set
	 */
	public void setStatus(String status) {
		statusbar.setStatus(status);
	}
	
	/**
	 * Get the statusbar.
	 * @return the status
	 */
	public Statusbar getStatusbar() {
		return statusbar;
	}
	
	/** 
	 * Add the toolbar to the panel of the given place. Use addToolbar 
	 * to register a toolbar with this frame.
	 * @param toolbar the toolbar to add
	 * @param place the place of the toolbar
	 */
	public void add(Toolbar toolbar, String place) {
		// A place name that is not a key of command adds nothing.
		Integer num = (Integer)command.get(place);
		if(num != null) {
			switch(num.intValue()) {
				case NORTH_CMD:
					// The grid grows by one cell before adding so the new toolbar gets its own
					// cell; north and south stack toolbars in rows, east and west in columns.
					northPanel.setLayout(new GridLayout(northPanel.getComponentCount() + 1, 1));
					northPanel.add(toolbar);
					break;
				case EAST_CMD:
					eastPanel.setLayout(new GridLayout(1, eastPanel.getComponentCount() + 1));
					eastPanel.add(toolbar);
					break;
				case WEST_CMD:
					westPanel.setLayout(new GridLayout(1, westPanel.getComponentCount() + 1));
					westPanel.add(toolbar);
					break;
				case SOUTH_CMD:
					southPanel.setLayout(new GridLayout(southPanel.getComponentCount() + 1, 1));
					southPanel.add(toolbar);
					break;
			}
		}
	}
}
