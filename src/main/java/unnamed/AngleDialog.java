/*
 * A modal dialog that asks for a rotation angle in degrees. showDialog puts the current angle into
 * the text field and calls show, which blocks until the dialog is hidden. retval then tells the
 * caller whether OK accepted a number, and the public angle field holds the result. Closing the
 * window or pressing Cancel disposes the dialog with retval still false.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AngleDialog extends Dialog  {
	
	/**
	 * Read by showDialog for the initial text, and replaced only when OK parses the field.
	 */
	public Float angle = new Float(0);
	boolean fComponentsAdjusted = false;
	protected boolean retval = false;    // OK/Cancel return value
	
	TextField angleField = new TextField();
	Label label1 = new Label();
Button okButton = new Button();
Button cancelButton = new Button(); 
/**
 * The size is taken before super.addNotify because the insets are known only once the peer exists.
 * The flag keeps a second call from growing the window and shifting the components again. Example:
 * with insets left 4, right 4, top 23 and bottom 4, the 430 by 122 window becomes 438 by 149 and
 * every component moves by 4, 23.
 */
public void addNotify() {
// Record the size of the window prior to calling parents addNotify.
// Unless setSize() has already been called.
Dimension d = getSize();

super.addNotify();

if (fComponentsAdjusted)
// Components already adjusted 
return;

// Adjust components according to the insets
setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
Component components[] = getComponents();
for (int i = 0; i < components.length; i++) {
Point p = components[i].getLocation();
p.translate(getInsets().left, getInsets().top);
components[i].setLocation(p);
}

// Used for addNotify check
fComponentsAdjusted = true;
}

public boolean showDialog()  {
	angleField.setText(angle.toString()); 
	show();
	return retval;
}
public void show()
{
    // Unlike AboutDialog, this does not create the peer first, so the bounds come from the
    // constructor's setSize.
    Rectangle bounds = getParent().getBounds();
    Rectangle abounds = getBounds();

    setLocation(bounds.x + (bounds.width  - abounds.width)  / 2,
		bounds.y + (bounds.height - abounds.height) / 2);
    super.show();
}

void Dialog1_WindowClosing(WindowEvent e)
{
dispose();    // dispose the Dialog
}

void okButton_GotFocus(FocusEvent e)
{
}

void cancelButton_Action(ActionEvent e)
{
setVisible(false);    // hide the Dialog
dispose();    // destroy the Dialog
}

void okButton_Action(ActionEvent e)
{
    try {
        // Float.valueOf accepts text such as 45 or -12.5. On failure the method returns before
        // retval is set, leaving the dialog open for another entry.
        angle = new Float(Float.valueOf(angleField.getText()).floatValue());
    }
    catch (NumberFormatException ex) {
        MsgDialog.msg("The angle must be a number");
        return;
    }
    retval = true;
	setVisible(false);    // hide the Dialog
dispose();   // destroy the Dialog
}

public AngleDialog(Frame parent)
{
// Modal dialog
super(parent, true);
setLayout(null);
setSize(430,122);
setVisible(false);
add(angleField);
angleField.setBounds(168,36,228,28);
label1.setText("Rotation Angle (degrees):");
add(label1);
label1.setBounds(12,36,161,24);
okButton.setLabel("OK");
add(okButton);
okButton.setBackground(java.awt.Color.lightGray);
okButton.setBounds(132,84,70,26);
cancelButton.setLabel("Cancel");
add(cancelButton);
cancelButton.setBackground(java.awt.Color.lightGray);
cancelButton.setBounds(228,84,70,26);
setTitle("Enter a rotation angle");

// Register event sources.
addWindowListener(new SymWindow(this));
SymFocus lListener = new SymFocus(this);
okButton.addFocusListener(lListener);
SymAction lSymAction = new SymAction();
cancelButton.addActionListener(lSymAction);
okButton.addActionListener(lSymAction);
}

public AngleDialog(Frame parent, String title)   {
this(parent);
setTitle(title);
}
/**
 * This class is static nested, so the dialog is passed in explicitly; SymAction below is an inner
 * class and reaches the buttons directly.
 */
static class SymWindow extends WindowAdapter
{
public void windowClosing(WindowEvent event)
{
Object object = event.getSource();
if (object == outer)
outer.Dialog1_WindowClosing(event);
}

SymWindow(AngleDialog adaptee) {
outer = adaptee;
}

private final AngleDialog outer;
}

static class SymFocus extends FocusAdapter
{
public void focusGained(FocusEvent event)
{
Object object = event.getSource();
if (object == outer.okButton)
outer.okButton_GotFocus(event);
}

SymFocus(AngleDialog adaptee) {
outer = adaptee;
}

private final AngleDialog outer;
}

class SymAction implements ActionListener
{
public void actionPerformed(ActionEvent event)
{
Object object = event.getSource();
if (object == cancelButton)
cancelButton_Action(event);
else if (object == okButton)
okButton_Action(event);
}
}
}
