/*
 * Binds command names to editor operations by registering one ActionListener per name with the
 * ActionManager base class. Each anonymous listener only forwards its ActionEvent to the matching
 * method on the editor given to the constructor. Eleven names are registered, from room import and
 * opening through exits, portals, deletion, properties, rotation and zoom to submitting changes. A
 * listener that does nothing is installed as the default listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tea.awt.event.ActionManager;

public class MainAction extends tea.awt.event.ActionManager {
    /**
     * Target of every forwarded event; it is set before any listener is registered, so the inner
     * classes can read it.
     */
    protected ehed editor;
    public MainAction(ehed p) {
        editor = p;
	addActionListener("vrmlroom", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.importVRMLRoom_Action(e);
		}
	    });
	addActionListener("ehroom", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.Open_Action(e);
		}
	    });
	addActionListener("exit", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.addNewExit_Action(e);
		}
	    });
	addActionListener("portal", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.addNewPortal_Action(e);
		}
	    });
	addActionListener("delete", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.deleteRoom_Action(e);
		}
	    });
	addActionListener("properties", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.displayProperties_Action(e);
		}
	    });
	// "rotateleft" maps to a -90 rotation and "rotateright" to +90, following the editor method
	// names.
	addActionListener("rotateleft", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.rotateRoomNeg90_Action(e);
		}
	    });
	addActionListener("rotateright", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.rotateRoomPos90_Action(e);
		}
	    });
	addActionListener("zoomin", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.zoomin_Action(e);
		}
	    });
	addActionListener("zoomout", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.zoomout_Action(e);
		}
	    });
	addActionListener("submit", new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    editor.submitChanges_ActionPerformed(e);
		}
	    });

	// The empty body means an event that reaches the default listener has no effect.
	setDefaultActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) { }
	    });
    }
}
