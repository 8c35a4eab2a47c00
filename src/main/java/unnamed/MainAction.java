package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tea.awt.event.ActionManager;

public class MainAction extends tea.awt.event.ActionManager {
    protected ehed editor;
    public MainAction(ehed p) {
        editor = p;
	addActionListener("vrmlroom", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.importVRMLRoom_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("ehroom", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.Open_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("exit", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.addNewExit_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("portal", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.addNewPortal_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("delete", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.deleteRoom_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("properties", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.displayProperties_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("rotateleft", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.rotateRoomNeg90_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("rotateright", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.rotateRoomPos90_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("zoomin", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.zoomin_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("zoomout", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.zoomout_Action(e);
		}
		private final void init() { }
	    });
	addActionListener("submit", new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) {
		    editor.submitChanges_ActionPerformed(e);
		}
		private final void init() { }
	    });

	setDefaultActionListener(new ActionListener() {
		{ init(); }
		public void actionPerformed(ActionEvent e) { }
		private final void init() { }
	    });
    }
}
