/*
 * Runs a dialog with a status bar and at most one toolbar that can dock at the North, East, West
 * or South edge of a BorderLayout. When the toolbar sits at North or South, the status bar moves
 * to the opposite edge. The toolbar's edge is saved in the owner's properties under the dialog
 * name plus ".toolbar.place" when the dialog is hidden, and restored when it is shown.
 */
package tea.awt.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Hashtable;

import tea.awt.bar.Docker;
import tea.awt.bar.Statusbar;
import tea.awt.bar.Toolbar;

public class DockerDialog extends BoxDialog implements Docker
{
private Toolbar toolbar;
private Statusbar statusbar;
private String place;
private Hashtable command;
private static final int NORTH_CMD = 0;
private static final int EAST_CMD = 1;
private static final int WEST_CMD = 2;
private static final int SOUTH_CMD = 3;
public DockerDialog(Frame parent, String title, String name, String statusText, boolean modal)
	{
	super(parent,title,name,modal);
	
	statusbar = new Statusbar(statusText);
	setLayout(new BorderLayout());
	add(statusbar,"South");

	command = new Hashtable();
	command.put("North",new Integer(NORTH_CMD));
	command.put("East",new Integer(EAST_CMD));
	command.put("West",new Integer(WEST_CMD));
	command.put("South",new Integer(SOUTH_CMD));
	}
public void setVisible(boolean b)
	{
	// If no toolbar is attached yet, setPlace only records the edge, and addToolbar applies it
	// later.
	if (b) setPlace(getToolbar(),propertiesOwner.getString(name+".toolbar.place","North"));
	else propertiesOwner.set(name+".toolbar.place",place);
	super.setVisible(b);
	}
public Toolbar getToolbar()
	{
	return toolbar;
	}
public void removeToolbar(Toolbar t)
	{
	remove(toolbar);
	toolbar = null;
	}
public void addToolbar(Toolbar t)
	{
	if (toolbar == null)
		{
		toolbar = t;
		toolbar.setStatusListener(statusbar);
		toolbar.setOrientation(Toolbar.HORIZONTAL);
		// start in the North, then move to a place stored before
		String where = (place == null) ? "North" : place;
		// The toolbar is first added at North, so a stored edge such as "East" differs from place
		// and setPlace moves it there and makes it vertical.
		place = "North";
		add(toolbar,place);
		setPlace(toolbar,where);
		}
	}
public String getPlace(Toolbar t)
	{
	return place;
	}
public void setPlace(Toolbar t, String where)
	{
	if (toolbar == null)
		{
		place = where;
		return;
		}
	// Place is non-null here because addToolbar set it.
	if (toolbar.isMoveable() && !place.equals(where))
		{
		Integer cmd = (Integer)command.get(where);
		// Names not in the table, such as "Center", leave the toolbar where it is, but the layout
		// below is still refreshed.
		if (cmd != null)
			{
			switch (cmd.intValue()) {
				case NORTH_CMD:
						// The status bar takes the edge opposite a horizontal toolbar, while East
						// and West leave it where it was.
						remove(statusbar);
						add(statusbar,"South");
						toolbar.setOrientation(Toolbar.HORIZONTAL);
						break;
				case EAST_CMD:
						toolbar.setOrientation(Toolbar.VERTICAL);
						break;
				case WEST_CMD:
						toolbar.setOrientation(Toolbar.VERTICAL);
						break;
				case SOUTH_CMD:
						remove(statusbar);
						add(statusbar,"North");
						toolbar.setOrientation(Toolbar.HORIZONTAL);
				default:
						break;
				}
			place = where;
			remove(toolbar);
			add(toolbar,place);
			}
		invalidate();
		validate();
		repaint();
		}
	}
public void setStatus(String s)
	{
	statusbar.setStatus(s);
	}
public Statusbar getStatusbar()
	{
	return statusbar;
	}
}
