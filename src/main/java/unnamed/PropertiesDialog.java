/*
 * Shows the entries of a PropertyList in a FauxTable inside a dialog centred on its parent frame.
 * The table is built in addNotify, so the dialog must be displayable before setProperties is
 * called. Closing the window only hides it, so it can be shown again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class PropertiesDialog extends Dialog {

	FauxTable fauxTable;

    void Dialog1_WindowClosing(WindowEvent event) {
        // Hides without disposing, so the same dialog and table can be shown again.
        setVisible(false);
    }

    public void addNotify() {
        super.addNotify();
        // Components are built here rather than in the constructor; the BorderLayout centre region
        // sizes the table, so its bounds are only a starting value.
        setLayout(new BorderLayout(0, 0));
        setVisible(false);
        setSize(270, 457);
        fauxTable = new FauxTable();
        fauxTable.setBounds(0, 0, 270, 438);
        fauxTable.setBackground(Color.white);
        add("Center", fauxTable);
        setTitle("Property List");
        addWindowListener(new Window(this));
    }
    
    public void setProperties(PropertyList properties) {
    	// The title is the object name plus " Properties", so an object named Door gives "Door
    	// Properties".
    	setTitle(properties.getObjectName() + " Properties");
    	String separator = ";";
    	fauxTable.setListItems(properties);
    }
    
    public void show() {
        Rectangle bounds = getParent().getBounds();
        Rectangle abounds = getBounds();
        setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height) / 2);
        super.show();
    }

    public PropertiesDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public PropertiesDialog(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    static class Window extends WindowAdapter {
        private final PropertiesDialog dialog;

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.Dialog1_WindowClosing(event);
        }
        Window(PropertiesDialog adaptee) {
            this.dialog = adaptee;
        }
    }

}
