/*
 * Draws an image on a small canvas with a raised bevel and acts as a push button. A mouse press
 * while the button is active sinks it, and a release while it is still sunk fires an ActionEvent
 * carrying the action command to the registered listeners. Entering the canvas sends the comment
 * to the status listener, and leaving it sends null and cancels any pending press. When inactive,
 * the image is drawn with a gray checkerboard over it and presses are ignored.
 */
package tea.awt.bar;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** an IconButton implements an icon... that behaves as a button */
public class IconButton extends Canvas implements MouseListener {
  private Image activeImage;
  private Dimension fullSize, iconSize;
  /**
   * selected is true from an accepted press until the release or exit that ends it; paint uses it
   * to choose the sunken look.
   */
  private boolean selected=false, active=true;
  private String actionCommand;
  private String comment;
  private StatusListener statusListener;
  /**
   * Built up with AWTEventMulticaster, so it is null until a listener is added and may chain
   * several listeners.
   */
  private transient ActionListener actionListener;

  public IconButton(Image image, Dimension size) {
    activeImage=image;
    iconSize=size;
    // Three extra pixels leave room for the bevel and the one-pixel shift when pressed: a 20x20
    // icon gives a 23x23 canvas.
    fullSize=new Dimension(iconSize.width+3, iconSize.height+3);
    setSize(fullSize);

    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);

    addMouseListener(this);
  }

  public IconButton(Image image, Dimension size, String comment, String actionCommand,
                    ActionListener actionListener, StatusListener statusListener) {
    this(image, size);
    setComment(comment);
    setActionCommand(actionCommand);
    addActionListener(actionListener);
    setStatusListener(statusListener);
  }

  private void release() {
    selected=false;
    invalidate();
    repaint();
  }

  private void press() {
    selected=true;
    invalidate();
    repaint();
  }

  public void setStatusListener(StatusListener sl) { statusListener=sl; }
  public StatusListener getStatusListener() { return statusListener; }

  public boolean isActive() { return active; }
  /**
   * Only stored here; the grayed look shows on the next paint, and presses are refused from the
   * next mousePressed.
   */
  public void setActive(boolean b) { active=b; }

  public String getComment() { return comment; }
  public void setComment(String s) { comment=s; }

  public void setActionCommand(String action) { actionCommand=action; }
  public String getActionCommand() { return actionCommand; }

  public synchronized void addActionListener(ActionListener l) {
    actionListener=AWTEventMulticaster.add(actionListener, l);
  }
  public synchronized void removeActionListener(ActionListener l) {
    actionListener=AWTEventMulticaster.remove(actionListener, l);
  }

  public void paint(Graphics g) {
    int x1=0, y1=0;
    int x2=x1+fullSize.width-1, y2=y1+fullSize.height-1;

    Image image=activeImage;

    if (!active) {
      image=createImage(iconSize.width, iconSize.height);
      Graphics ig=image.getGraphics();
      ig.drawImage(activeImage, 0, 0, iconSize.width, iconSize.height, this);
      ig.setColor(Color.gray);
      int i, j, k=1;
      // k flips each column, so column 0 starts at row 1 and column 1 at row 0, giving a
      // checkerboard of gray dots.
      for (i=0; i<iconSize.width; i++) {
        k=1-k;
        for (j=k; j<iconSize.height; j+=2) {
          ig.drawLine(i, j, i, j);
        }
      }
      ig.dispose();
    }

    if (selected) {
      g.setColor(SystemColor.controlShadow);
      g.drawLine(x1, y2, x1, y1);
      g.drawLine(x1, y1, x2, y1);

      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(x1+1, y2-1, x1+1, y1+1);
      g.drawLine(x1+1, y1+1, x2-1, y1+1);

      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(x1, y2, x2, y2);
      g.drawLine(x2, y2, x2, y1);

      // Sunken look: dark edges top and left, light edges bottom and right, and the image shifted
      // to (2,2) instead of (1,1) so it appears pushed in.
      g.drawImage(image, x1+2, y1+2, iconSize.width, iconSize.height, this);
    }

    else {
      g.setColor(SystemColor.controlShadow);
      g.drawLine(x1, y2, x2, y2);
      g.drawLine(x2, y2, x2, y1);

      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(x1+1, y2-1, x2-1, y2-1);
      g.drawLine(x2-1, y2-1, x2-1, y1-1);

      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(x1, y2, x1, y1);
      g.drawLine(x1, y1, x2, y1);

      g.drawImage(image, x1+1, y1+1, iconSize.width, iconSize.height, this);
    }
  }

  public Dimension getMinimumSize() { return fullSize; }

  public void mouseClicked(MouseEvent me) { }

  public void mouseEntered(MouseEvent me) {
    if (statusListener!=null) statusListener.setStatus(comment);
  }

  public void mouseExited(MouseEvent me) {
    // Leaving while pressed drops the press without firing, so dragging off the button cancels it;
    // null tells the status listener to restore its default.
    if (selected) release();
    if (statusListener!=null) statusListener.setStatus(null);
  }

  public void mousePressed(MouseEvent me) {
    if (active) press();
  }

  public void mouseReleased(MouseEvent me) {
    if (selected) {
      release();
      if (actionListener != null) {
        ActionEvent ae=new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
        actionListener.actionPerformed(ae);
      }
    }
  }
}
