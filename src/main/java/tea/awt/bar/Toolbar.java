/*
 * Panel that lays IconButtons out in a flowing row or column, paints its own beveled background,
 * and offers a popup menu to move itself north, east, west or south. Picking a menu entry passes
 * the entry's command as the place to the Docker set through setDocker, or else to the parent when
 * that is a Docker. Menu labels come from a LanguageLearner filled with English and Italian
 * strings, and changeSpokenLanguage relabels the entries. The orientation field drives both
 * alignment and the size estimates that tell the parent how many rows or columns the icons need.
 */
package tea.awt.bar;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import tea.util.local.LanguageLearner;
import tea.util.local.LanguageSpeaker;

public class Toolbar extends Panel implements ActionListener, LanguageSpeaker {
  public final static int HORIZONTAL=0, VERTICAL=1;

  private LanguageLearner learner=new LanguageLearner();
  private PopupMenu popup;
  private int orient=HORIZONTAL;
  private int iconSize=20;
  /**
   * Gap in pixels between buttons and around them, used by the FlowLayout and by each size
   * estimate.
   */
  private int border=2;
  private boolean isMoveable=true;
  private StatusListener statusListener;
  private Docker docker;
  private MenuItem miNorth, miEast, miWest, miSouth;

  private static String[] keyStrings={"NORTH", "EAST", "WEST", "SOUTH"};
  private static String[] englishStrings={"North", "East", "West", "South"};
  private static String[] italianStrings={"Nord", "Est", "Ovest", "Sud"};

  public Toolbar() {
    // Needed so processMouseEvent receives mouse events even though no MouseListener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);

    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);

    setLayout(new FlowLayout(FlowLayout.LEFT, border, border));

    // Both language tables are filled under the same keys, which the menu labels and
    // changeSpokenLanguage look up.
    learner.learnLanguage("English");
    learner.setStrings(keyStrings, englishStrings);
    learner.learnLanguage("Italiano");
    learner.setStrings(keyStrings, italianStrings);

    popup=new PopupMenu();
    miNorth=new MenuItem(learner.getString("NORTH"));
    // The action command stays English whatever the label language, since it is the place name
    // handed to the Docker.
    miNorth.setActionCommand("North");
    miNorth.addActionListener(this);
    popup.add(miNorth);
    miEast=new MenuItem(learner.getString("EAST"));
    miEast.setActionCommand("East");
    miEast.addActionListener(this);
    popup.add(miEast);
    miWest=new MenuItem(learner.getString("WEST"));
    miWest.setActionCommand("West");
    miWest.addActionListener(this);
    popup.add(miWest);
    miSouth=new MenuItem(learner.getString("SOUTH"));
    miSouth.setActionCommand("South");
    miSouth.addActionListener(this);
    popup.add(miSouth);

    // Attaching the popup to the toolbar lets processMouseEvent show it with the toolbar as
    // origin.
    add(popup);
  }

  public void setStatusListener(StatusListener sl) {
    statusListener=sl;
    // Only buttons already present are updated; buttons added later get the listener passed to
    // addIcon instead.
    for (int i=0; i<getComponentCount(); i++) {
      Component c=getComponent(i);
      if (c instanceof IconButton) ((IconButton)c).setStatusListener(statusListener);
    }
  }

  public void setDocker(Docker d) {
    docker=d;
    // Routes the buttons' hover comments to the docker's status bar.
    setStatusListener(docker.getStatusbar());
  }

  public StatusListener getStatusListener() { return statusListener; }

  public void setOrientation(int i) {
    int orientation=FlowLayout.LEFT;
    orient=i;
    // Vertical bars center their buttons; an unknown value keeps left alignment but is still
    // stored and read as not horizontal by the size methods.
    switch (orient) {
      case HORIZONTAL:
        orientation=FlowLayout.LEFT;
        break;
      case VERTICAL:
        orientation=FlowLayout.CENTER;
        break;
    }
    ((FlowLayout)getLayout()).setAlignment(orientation);
  }

  public void setActiveIcon(String action, boolean active) {
    for (int i=0; i<getComponentCount(); i++) {
      Component c=getComponent(i);
      if (c instanceof IconButton) {
        IconButton ic=(IconButton)c;
        // Every button with a matching command is changed, not just the first.
        if (ic.getActionCommand().equals(action)) ic.setActive(active);
      }
    }
  }

  public boolean isMoveable() { return isMoveable; }
  public void isMoveable(boolean b) { isMoveable=b; }

  public int getIconSize() { return iconSize; }
  /**
   * Only affects icons added afterwards through the addIcon overload without a size.
   */
  public void setIconSize(int size) { iconSize=size; }

  public void addIcon(
    Image image, String comment, String actionCommand, ActionListener actionListener,
    StatusListener statusListener
  ) {
    addIcon(
      image, new Dimension(iconSize, iconSize), comment, actionCommand,
      actionListener, statusListener
    );
  }

  public void addIcon(
    Image image, Dimension size, String comment, String actionCommand,
    ActionListener actionListener, StatusListener statusListener
  ) {
    add(new IconButton(
      image, size, comment, actionCommand, actionListener, statusListener
    ));
  }

  private Image offscreen;

  public void paint(Graphics g) {
    // The off-screen image is rebuilt only when the panel size has changed, so repaints at the
    // same size reuse it.
    if (offscreen==null ||
        offscreen.getWidth(this)!=getSize().width ||
        offscreen.getHeight(this)!=getSize().height) {
      offscreen=createImage(getSize().width, getSize().height);
    }

    Graphics ig=offscreen.getGraphics();
    ig.setClip(0, 0, getSize().width, getSize().height);
    ig.setColor(SystemColor.control);
    ig.fillRect(0, 0, getSize().width, getSize().height);

    ig.setColor(SystemColor.controlShadow);
    ig.drawLine(getSize().width-1, getSize().height-1, 0, getSize().height-1);
    ig.drawLine(getSize().width-1, getSize().height-1, getSize().width-1, 0);
    ig.setColor(SystemColor.controlLtHighlight);
    ig.drawLine(0, 0, getSize().width, 0);
    ig.drawLine(0, 0, 0, getSize().height);

    // Only the background and bevel are drawn here; the buttons paint themselves.
    g.drawImage(offscreen, 0, 0, this);

    ig.dispose();
  }

  public Dimension getMinimumSize() {
    int _w=0, _h=0;
    // Sums the visible buttons along the bar plus one border each, and takes the largest size
    // across it.
    for (int i=0, n=getComponentCount(); i<n; i++) {
      Component c=getComponent(i);
      if (c.isVisible()) {
        Dimension size=c.getMinimumSize();
        if (orient==HORIZONTAL) {
          _w+=size.width+border;
          _h=Math.max(_h, size.height);
        } else {
          _h+=size.height+border;
          _w=Math.max(_w, size.width);
        }
      }
    }
    // Needs a parent; while the parent has no size, n stays 1. Otherwise n estimates the rows the
    // icons wrap into: with five 23-pixel buttons _w is 125, so a 100-pixel-wide parent gives
    // n=(125+4)/100+1=2 and a height of 23*2+4=50. The vertical case mirrors this with heights,
    // and the free dimension is -1.
    Dimension parent=getParent().getSize();

    if (orient==HORIZONTAL) {
      int n=1;
      if (parent.width>0) n=(_w+border*2)/parent.width+1;
      return new Dimension(-1, _h*n+border*2);
    } else {
      int n=1;
      if (parent.height>0) n=(_h+border*2)/parent.height+1;
      return new Dimension(_w*n+border*2, -1);
    }
  }

  public Dimension getPreferredSize() {
    // Same estimate as getMinimumSize, built from the buttons' preferred sizes.
    int _w=0, _h=0;
    for (int i=0, n=getComponentCount(); i<n; i++) {
      Component c=getComponent(i);
      if (c.isVisible()) {
        Dimension size=c.getPreferredSize();
        if (orient==HORIZONTAL) {
          _w+=size.width+border;
          _h=Math.max(_h, size.height);
        } else {
          _h+=size.height+border;
          _w=Math.max(_w, size.width);
        }
      }
    }

    Dimension parent=getParent().getSize();

    if (orient==HORIZONTAL) {
      int n=1;
      if (parent.width>0) n=(_w+border*2)/parent.width+1;
      return new Dimension(-1, _h*n+border*2);
    } else {
      int n=1;
      if (parent.height>0) n=(_h+border*2)/parent.height+1;
      return new Dimension(_w*n+border*2, -1);
    }
  }

  public Dimension getMaximumSize() {
    // Same estimate again, from maximum sizes.
    int _w=0, _h=0;
    for (int i=0, n=getComponentCount(); i<n; i++) {
      Component c=getComponent(i);
      if (c.isVisible()) {
        Dimension size=c.getMaximumSize();
        if (orient==HORIZONTAL) {
          _w+=size.width+border;
          _h=Math.max(_h, size.height);
        } else {
          _h+=size.height+border;
          _w=Math.max(_w, size.width);
        }
      }
    }
    Dimension parent=getParent().getSize();

    if (orient==HORIZONTAL) {
      int n=1;
      if (parent.width>0) n=(_w+border*2)/parent.width+1;
      return new Dimension(-1, _h*n+border*2);
    } else {
      int n=1;
      if (parent.height>0) n=(_h+border*2)/parent.height+1;
      return new Dimension(_w*n+border*2, -1);
    }
  }

  protected void processMouseEvent(MouseEvent me) {
    // super is not called, so mouse listeners on the toolbar itself are not notified; the menu
    // opens only for a popup trigger and only while the bar is moveable.
    if (me.isPopupTrigger() && isMoveable) popup.show(this, me.getX(), me.getY());
  }

  public void actionPerformed(ActionEvent ae) {
    // A docker set explicitly wins over the parent; with neither, the choice is ignored.
    if (docker!=null) {
      docker.setPlace(this, ae.getActionCommand());
    } else {
      Container p=getParent();
      if (p instanceof Docker) ((Docker)p).setPlace(this, ae.getActionCommand());
    }
  }

  public boolean changeSpokenLanguage(String language) {
    // Labels change only when the learner accepts the language; otherwise they stay as they are
    // and false is returned.
    if (learner.changeSpokenLanguage(language)) {
      miNorth.setLabel(learner.getString("NORTH"));
      miEast.setLabel(learner.getString("EAST"));
      miWest.setLabel(learner.getString("WEST"));
      miSouth.setLabel(learner.getString("SOUTH"));
      return true;
    } else return false;
  }

  public Enumeration getSpokenLanguages() {
    return learner.getSpokenLanguages();
  }

  public LanguageLearner getLanguageLearner() {
    return learner;
  }
}
