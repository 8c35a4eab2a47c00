/*
 * Dialog that edits the settings for connecting to a world: host, port, optional proxy host and
 * port, character name, password and first room ID. Callers set the string fields, call
 * showDialog, and read them back; the fields are copied into the text boxes before showing and
 * copied back only when OK is pressed. Components are placed at absolute positions and shifted
 * once by the window insets when the peer is created.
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

public class WorldDialog extends Dialog 
{
   /**
    * Values exchanged with callers; only okButton_Action replaces them from the text boxes.
    */
   String DNSName = new String();
   String port = new String();
   String proxyDNSName = new String();
   String proxyPort = new String();
   String character = new String();
   String password = new String();
   String firstRoomID = new String();

   /**
    * Stops addNotify from enlarging the dialog and shifting components again on later calls.
    */
   boolean fComponentsAdjusted = false;

   public void addNotify()
   {
      // Size is read before the peer exists, because insets are only known afterwards.
      Dimension d = getSize();
      super.addNotify();

      if (fComponentsAdjusted)
         return;
      // Adjust components according to the insets
      setSize(getInsets().left + getInsets().right + d.width,
              getInsets().top + getInsets().bottom + d.height);
      // Positions were laid out from the window corner, so each moves right and down by the
      // insets.
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++)
      {
         Point p = components[i].getLocation();
         p.translate(getInsets().left, getInsets().top);
         components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
   }

   /**
    * Set true only by OK; Cancel and closing the window leave it unchanged.
    */
   protected boolean retval = false;

   public boolean showDialog()
   {
      DNSNameField.setText(DNSName);
      portField.setText(port);
      proxyDNSNameField.setText(proxyDNSName);
      proxyPortField.setText(proxyPort);
      characterField.setText(character);
      passwordField.setText(password);
      firstRoomIDField.setText(this.firstRoomID);
      // For a modal dialog show blocks until the dialog is hidden, so retval then reflects the
      // button pressed.
      show();
      return retval;
   }

   public void show()
   {
      Rectangle bounds = getParent().getBounds();

      Rectangle abounds = getBounds();

      // Centers on the owner: an owner at x=100 and 800 wide with a 410-wide dialog puts it at
      // x=295.
      setLocation(bounds.x + (bounds.width - abounds.width) / 2,
                  bounds.y + (bounds.height - abounds.height) / 2);

      super.show();
   }

   //{{DECLARE_CONTROLS
   Button okButton = new Button();
   Button cancelButton = new Button();
   TextField portField = new TextField();
   Label label3 = new Label();
   TextField DNSNameField = new TextField();
   Label label2 = new Label();
   TextField proxyPortField = new TextField();
   Label label1 = new Label();
   TextField proxyDNSNameField = new TextField();
   Label label4 = new Label();
   TextField passwordField = new TextField();
   Label label5 = new Label();
   TextField characterField = new TextField();
   Label label6 = new Label();
   TextField firstRoomIDField = new TextField();
   Label label7 = new Label();
   //}}


   static class SymWindow extends WindowAdapter
   {
      /**
       * Closing the window disposes the dialog without copying the fields or setting retval.
       */
      public void windowClosing(WindowEvent event)
      {
         Object object = event.getSource();
         if (object == dialog)
            dialog.Dialog1_WindowClosing(event);
      }

      SymWindow(WorldDialog adaptee)
      {
         dialog = adaptee;
      }

      private final WorldDialog dialog;
   }


   void Dialog1_WindowClosing(WindowEvent event)
   {
      dispose();
   }


   /**
    * Routes both buttons' events by comparing the event source.
    */
   class SymAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object object = event.getSource();
         if (object == okButton)
            okButton_Action(event);
         else if (object == cancelButton)
            cancelButton_Action(event);
      }
   }

   void okButton_Action(ActionEvent event)
   {
      // Set the old with the new text
      DNSName = DNSNameField.getText();
      port = portField.getText();
      proxyDNSName = proxyDNSNameField.getText();
      proxyPort = proxyPortField.getText();
      character = characterField.getText();
      password = passwordField.getText();
      this.firstRoomID = this.firstRoomIDField.getText();
      // setVisible(false) ends the blocking show so showDialog can return true.
      retval = true;
      setVisible(false);
      dispose();
   }

   void cancelButton_Action(ActionEvent event)
   {
      // Hides without copying the text boxes back, so the stored values stay as before.
      setVisible(false);
      dispose();
   }

   public WorldDialog(Frame a, boolean b)
   {
      super(a, b);
      //{{INIT_CONTROLS
      setLayout(null);
      setSize(410, 496);
      setVisible(false);
      okButton.setLabel("OK");
      add(okButton);
      okButton.setBackground(Color.lightGray);
      okButton.setBounds(120, 460, 70, 26);
      cancelButton.setLabel("Cancel");
      add(cancelButton);
      cancelButton.setBackground(Color.lightGray);
      cancelButton.setBounds(216, 460, 70, 26);
      add(DNSNameField);
      DNSNameField.setBounds(12, 48, 384, 28);
      label2.setText("DNS Name (or IP address):");
      add(label2);
      label2.setBounds(12, 24, 384, 24);
      add(portField);
      portField.setBounds(12, 108, 384, 28);
      label3.setText("Port Number:");
      add(label3);
      label3.setBounds(12, 84, 384, 24);
      proxyDNSNameField.setBounds(12, 168, 384, 28);
      label4.setText("Proxy DNS Name (or IP address) (if applicable):");
      add(label4);
      label4.setBounds(12, 144, 384, 24);
      add(proxyPortField);
      proxyPortField.setBounds(12, 228, 384, 28);
      label1.setText("Proxy Port Number (if applicable):");
      add(label1);
      label1.setBounds(12, 204, 384, 24);
      add(proxyDNSNameField);
      add(characterField);
      characterField.setBounds(12, 288, 384, 28);
      label6.setText("Character name:");
      add(label6);
      label6.setBounds(12, 264, 384, 24);
      add(passwordField);
      // Masks the password as it is typed.
      passwordField.setEchoChar('*');
      passwordField.setBounds(12, 348, 384, 28);
      label5.setText("Password:");
      add(label5);
      label5.setBounds(12, 324, 384, 24);
      setTitle("World Address Dialog");
      add(firstRoomIDField);
      firstRoomIDField.setBounds(12, 408, 384, 28);
      label7.setText("First MOO Room ID:");
      add(label7);
      label7.setBounds(12, 384, 384, 24);
      //}}

      //{{REGISTER_LISTENERS
      SymWindow aSymWindow = new SymWindow(this);
      this.addWindowListener(aSymWindow);
      SymAction lSymAction = new SymAction();
      okButton.addActionListener(lSymAction);
      cancelButton.addActionListener(lSymAction);
      //}}
   }

   public WorldDialog(Frame a, String title)
   {
      // Dialogs built with a title are always modal.
      this(a, true);
      setTitle(title);
   }
}
