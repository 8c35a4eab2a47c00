package tea.awt.frame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Hashtable;

import tea.awt.bar.Docker;
import tea.awt.bar.Statusbar;
import tea.awt.bar.Toolbar;

/**
 * This frame is a simple frame that can contain just one toolbar. 
 * You can put the toolbar at the four border of this frame.
 */
public class SingleDocker extends Frame implements Docker {
	private Toolbar toolbar;
	private Statusbar statusbar;

	/**
	 * Null until addToolbar or setPlace sets it; addToolbar falls back to "North".
	 */
	private String place;
	private Hashtable command;
	private static final int NORTH_CMD = 0;
	private static final int EAST_CMD  = 1;
	private static final int WEST_CMD  = 2;
	private static final int SOUTH_CMD = 3;
	
	/**
	 * Class constructor, calls super constructor and initializes the command.
	 * @param title the title of the frame
	 * @param status the initial status string of the statusbar
	 */
	public SingleDocker(String title, String status) {
		super(title);
		statusbar = new Statusbar(status);
		this.setLayout(new BorderLayout());
		this.add(statusbar, BorderLayout.SOUTH);
		command = new Hashtable();
		command.put("North", new Integer(NORTH_CMD));
		command.put("East", new Integer(EAST_CMD));
		command.put("West", new Integer(WEST_CMD));
		command.put("South", new Integer(SOUTH_CMD));
	}
		
	/**
	 * Return the toolbar if the frame contains one.
	 * @return the toolbar, otherwise return null
	 */
	public Toolbar getToolbar() {
		return toolbar;
	}
	
	/**
	 * Remove the toolbar from the frame and remove reference on the toolbar.
	 * @param toolbar the toolbar to remove
	 */
	public void removeToolbar(Toolbar toolbar) {
		// The argument is not used, and whatever toolbar this frame holds is removed. place is
		// kept for the next addToolbar.
		remove(this.toolbar);
		this.toolbar = null;
	}
	
	/**
	 * Add the toolbar if there isn't an earlier toolbar.
	 * @param toolbar the new toolbar to add
	 */
	public void addToolbar(Toolbar toolbar) {
		if(this.toolbar == null) {
			this.toolbar = toolbar;
			this.toolbar.setStatusListener(statusbar);
			this.toolbar.setOrientation(Toolbar.HORIZONTAL);
			if(place == null) place = "North";
			this.add(this.toolbar, place);
		}
	}

	/**
	 * Get the place of the toolbar on the frame.
	 * @param toolbar the toolbar to reach place.
	 * @return the place of the toolbar
	 */
	public String getPlace(Toolbar toolbar) {
		return place;
	}
	
	/**
	 * Set the toolbar to place and change its orientation if it's nedded
	 * @param toolbar the toolbar to reach create new place
	 * @param place the place of the toolbar
	 */
	public void setPlace(Toolbar toolbar, String place) {
		// Without a toolbar, only remember the place for the next addToolbar.
		if(this.toolbar == null) {
			this.place = place;
			return;
		}
		if(!this.toolbar.isMoveable()) return;
		// Non-null here, because addToolbar set place when it stored the toolbar.
		if(!this.place.equals(place)) {
			Integer num = (Integer)command.get(place);
			if(num != null) {
				switch(num.intValue()) {
					case NORTH_CMD:
						// Returns the statusbar to South, since an earlier move to South put it in
						// North.
						this.remove(statusbar);
						this.add(statusbar, BorderLayout.SOUTH);
						this.toolbar.setOrientation(Toolbar.HORIZONTAL);
						break;
					case EAST_CMD:
						this.toolbar.setOrientation(Toolbar.VERTICAL);
						break;
					case WEST_CMD:
						this.toolbar.setOrientation(Toolbar.VERTICAL);
						break;
					case SOUTH_CMD:
						// The toolbar takes South, and BorderLayout keeps one component per
						// region, so the statusbar moves to North.
						this.remove(statusbar);
						this.add(statusbar, BorderLayout.NORTH);
						this.toolbar.setOrientation(Toolbar.HORIZONTAL);
						break;
				}
				this.place = place;
				// Remove before re-adding so the toolbar leaves its old region.
				this.remove(this.toolbar);
				this.add(this.toolbar, place);
			}
			// Lay the frame out again so the new region and orientation show.
			this.invalidate();
			this.validate();
			this.repaint();
		}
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
	 * @return proper statusbar
	 */
	public Statusbar getStatusbar() {
		return statusbar;
	}	
}
