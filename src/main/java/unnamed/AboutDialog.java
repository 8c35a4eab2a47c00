/*
 * An About box with two labels and an OK button. Its layout is built in addNotify, and show
 * centers the box over its parent before displaying it. Closing the window and pressing OK both
 * only hide the dialog, so the same instance can be shown again.
 */
package unnamed;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AboutDialog extends Dialog
{
    Label label1 = new Label();
    Button okButton = new Button();
    Label label2 = new Label();

    void AboutDialog_WindowClosing(WindowEvent e)
    {
        setVisible(false);    // hide the Dialog
    }

    void okButton_Clicked(ActionEvent e)
    {
        setVisible(false);
    }

    public void addNotify()
    {
        super.addNotify();

        setLayout(null);
        setSize(387,180);
        setVisible(false);
        label1.setText("eh World Editor version 1.0 beta");
        add(label1);
        label1.setBounds(99,35,188,21);
        okButton.setLabel("OK");
        add(okButton);
        okButton.setBounds(160,108,66,27);
        label2.setText("Copyright (c) 1998 by Alex Example and Sam Sample");
        add(label2);
        label2.setBounds(43,60,300,21);
        setTitle("About");

        addWindowListener(new Window());
        okButton.addActionListener(new Action());
    }

    public void show()
    {
	// The peer must exist first so that getBounds reports the 387 by 180 size set in addNotify.
	// Example: a parent at x 100 with width 800 places the box at 100 + (800 - 387) / 2 = 306.
	if (!isDisplayable()) addNotify();
	Rectangle bounds = getParent().getBounds();
	Rectangle abounds = getBounds();

	setLocation(bounds.x + (bounds.width  - abounds.width)  / 2,
		    bounds.y + (bounds.height - abounds.height) / 2);

	super.show();
    }

    public AboutDialog(Frame parent, boolean modal)  {
        super(parent, modal);
    }

    public AboutDialog(Frame parent, String title, boolean modal)  {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * Because it is named Window, this inner class shadows java.awt.Window inside AboutDialog.
     */
    class Window extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == AboutDialog.this)
                AboutDialog_WindowClosing(event);
        }
    }

    class Action implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == okButton)
                okButton_Clicked(event);
        }
    }
}
