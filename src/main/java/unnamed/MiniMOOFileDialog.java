/*
 * Provides a modal prompt for the path of a .ehwtrc file, laid out with absolute pixel positions.
 * showDialog copies fileName into the text field and shows the dialog; OK copies the text back
 * into fileName and sets retval, while Cancel or closing the window only dismisses it. The caller
 * reads fileName after showDialog returns true.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// MiniMOOFileDialog
// This generates a little modal window where you can enter the filename of
// the place in your filesystem to find your .ehwtrc.

public class MiniMOOFileDialog extends Dialog  {

  public String  fileName = new String();
  /**
   * Guards addNotify so the inset correction is applied only once, even if the peer is created
   * again.
   */
  boolean fComponentsAdjusted = false;
  protected boolean retval = false;
  Button  okButton = new Button();
  Button  cancelButton = new Button();
  TextField  fileNameField = new TextField();
  Label  label13 = new Label();
  /**
   * Positions set in the constructor ignore the window borders, whose insets are known only after
   * super.addNotify creates the peer; the window is then grown and each child shifted by those
   * insets, e.g. with left 4 and top 23 the OK button moves from (216,96) to (220,119).
   */
  public void addNotify() {
    // Read before the peer exists, so the constructor's 594x140 becomes the content size that the
    // insets are added to.
    Dimension size = getSize();
    super.addNotify();
    if (fComponentsAdjusted)
      return;
    setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }
  public boolean showDialog() {
    fileNameField.setText(fileName);
    // For a modal dialog show blocks until OK or Cancel hides it, so retval is read only after the
    // choice is made.
    show();
    return retval;
  }

  public void show() {
     Rectangle bounds = getParent().getBounds();
     Rectangle abounds = getBounds();

     // Centres over the parent with integer division, e.g. an 800x600 parent at (0,0) and a
     // 594x140 dialog give (103,230).
     setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
     bounds.y + (bounds.height - abounds.height)/2);

    super.show();

  }

  class SymWindow extends java.awt.event.WindowAdapter {
    public void windowClosing(java.awt.event.WindowEvent event) {
      Object object = event.getSource();
      if (object == MiniMOOFileDialog.this)
        Dialog1_WindowClosing(event);
    }
  }
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == okButton)
        okButton_Action(event);
      else if (object == cancelButton)
        cancelButton_Action(event);
    }
  }
  void Dialog1_WindowClosing(java.awt.event.WindowEvent event) {
    dispose();
  }
  void okButton_Action(java.awt.event.ActionEvent event) {
      fileName = fileNameField.getText();
      retval = true;
      setVisible(false);
      dispose();
  }
  void cancelButton_Action(java.awt.event.ActionEvent event) {
	  setVisible(false);
      dispose();
  }
  public MiniMOOFileDialog(Frame parent, boolean modal) {

    super(parent, modal);
    setLayout(null);
    setSize(594,140);
    setVisible(false);
    okButton.setLabel("OK");
    add(okButton);
    okButton.setBackground(java.awt.Color.lightGray);
    okButton.setBounds(216,96,70,26);
    cancelButton.setLabel("Cancel");
    add(cancelButton);
    cancelButton.setBackground(java.awt.Color.lightGray);
    cancelButton.setBounds(312,96,70,26);
    add(fileNameField);
    fileNameField.setBounds(24,48,468,28);
    label13.setText("Location of .ehwtrc:");
    add(label13);
    label13.setBounds(24,12,468,24);
    setTitle("Enter location of .ehwtrc file");

    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    SymAction lSymAction = new SymAction();
    okButton.addActionListener(lSymAction);
    cancelButton.addActionListener(lSymAction);
  }

  /**
   * Always modal; the title is also shown as the prompt label above the field.
   */
  public MiniMOOFileDialog(Frame parent, String title)  {
     this(parent, true);
     this.setTitle(title);
     label13.setText(title);
  }
}
