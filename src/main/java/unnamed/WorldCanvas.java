/*
 * Displays and edits a map of rooms, exits and free-floating vertices on a black canvas, with
 * world y pointing up and coordinates scaled by the user zoom. xTrans and yTrans shift the origin
 * so the world's minimum x and maximum y meet the canvas's left and top edges, and every paint,
 * hit test and coordinate readout applies or removes that shift. Adding items or dragging updates
 * the min/max extents, then resetExtents resizes the canvas and refreshes each room's geometry.
 * The pointer highlights rooms, clicks select or split parts and notify listeners, and W- or
 * R-drags pan the world or move the selected room.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

public class WorldCanvas extends Canvas implements MouseMotionListener, MouseListener,
KeyListener
{
   /**
    * Position of the last press or drag step; each drag event measures its delta from here and
    * then replaces it.
    */
   private Point dragFrom = null;
   /**
    * Held-key flags set by the key handlers: R makes a drag move the selected room, W makes it pan
    * the whole world.
    */
   boolean rDown = false;
   boolean wDown = false;
   protected Vector rooms = new Vector();
   protected Vector exits = new Vector();
   /**
    * Vertices attached to no room; selectedFreeVertices holds the ones currently drawn as
    * selected.
    */
   protected Vector freeVertices = new Vector();
   protected Vector selectedFreeVertices = new Vector();
   /**
    * Pixel offsets applied to the Graphics before drawing and subtracted from mouse coordinates
    * before hit testing; derived in resetExtents.
    */
   int xTrans = 0, yTrans = 0;
   /**
    * Accumulated pan from W-drags, added to the extents before zooming in resetExtents.
    */
   int xShiftWorld = 0, yShiftWorld = 0;
   /**
    * Starting at +/- infinity lets the first room added set the extents outright.
    */
   protected float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
   protected float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;
   /**
    * Room under the pointer as tracked by mouseMoved; selectedRoom is the one chosen on mouse
    * press and moved by an R-drag.
    */
   protected Room highlightedRoom = null;
   protected Room selectedRoom = null;
   /**
    * AWTEventMulticaster chain of selection listeners, null until one is added.
    */
   protected ActionListener selectedListenerChain;

   /**
    * Exits do not widen the extents here; the canvas only grows when recalcExtents and
    * resetExtents next run.
    */
   public void addExit(Exit ex)
   {
      exits.addElement(ex);
   }

   public void addRoom(Room r)
   {
      rooms.addElement(r);

      // Grows the extents incrementally, so adding rooms never shrinks the canvas.
      if (r.getMaxX() > maxX) maxX = r.getMaxX();
      if (r.getMinX() < minX) minX = r.getMinX();

      if (r.getMaxY() > maxY) maxY = r.getMaxY();
      if (r.getMinY() < minY) minY = r.getMinY();

      // resetExtents calls getParent(), so the canvas must already sit in a container.
      resetExtents();
   }

   /**
    * Extents restart at zero rather than infinity, so the recomputed box always contains the
    * origin. Exits are scanned as rooms and free vertices as points; the canvas is not resized
    * until resetExtents runs.
    */
   public void recalcExtents()
   {
      maxY = 0;
      minY = 0;
      maxX = 0;
      minX = 0;

      for (Enumeration e = rooms.elements(); e.hasMoreElements(); )
      {
         Room r = (Room) e.nextElement();
         // Recalculate max/mins
         if (r.getMaxX() > maxX) maxX = r.getMaxX();
         if (r.getMinX() < minX) minX = r.getMinX();

         if (r.getMaxY() > maxY) maxY = r.getMaxY();
         if (r.getMinY() < minY) minY = r.getMinY();
      }

      for (Enumeration e = exits.elements(); e.hasMoreElements(); )
      {
         Room r = (Room) e.nextElement();
         // Recalculate max/mins
         if (r.getMaxX() > maxX) maxX = r.getMaxX();
         if (r.getMinX() < minX) minX = r.getMinX();

         if (r.getMaxY() > maxY) maxY = r.getMaxY();
         if (r.getMinY() < minY) minY = r.getMinY();
      }

      for (Enumeration e = freeVertices.elements(); e.hasMoreElements(); )
      {
         Vertex v = (Vertex) e.nextElement();
         // Recalculate max/mins
         if (v.getX() > maxX) maxX = v.getX();
         if (v.getX() < minX) minX = v.getX();

         if (v.getY() > maxY) maxY = v.getY();
         if (v.getY() < minY) minY = v.getY();
      }
   }

   public void resetExtents()
   {
      // Example at zoom 2 with no pan: minX=-10, maxX=30 gives width 80 and xTrans=20, so world
      // x=-10 lands on pixel 0.
      setSize((int) ((maxX - minX + xShiftWorld) * UserOptions.getZoom()),
              (int) ((maxY - minY + yShiftWorld) * UserOptions.getZoom()));
      // Calculate how many pixels we need to shift
      // negative extents over
      xTrans = -(int) ((minX + xShiftWorld) * UserOptions.getZoom());
      // y is flipped: world y is drawn at -y*zoom, so adding maxY*zoom puts the top of the world
      // at pixel 0 (maxY=15, zoom 2 gives yTrans=30).
      yTrans = (int) ((maxY + yShiftWorld) * UserOptions.getZoom());
      // Reset all the paths
      for (Enumeration e = rooms.elements(); e.hasMoreElements(); )
      {
         // Every room and exit recomputes its extents and bounding boxes after the canvas geometry
         // changes, so later hit tests match the drawing.
         Room r = (Room) e.nextElement();
         r.recalcExtents();
         r.updateBoundingBoxes();
      }

      for (Enumeration e = exits.elements(); e.hasMoreElements(); )
      {
         Room r = (Room) e.nextElement();
         r.recalcExtents();
         r.updateBoundingBoxes();
      }

      // Relays out the parent so the container picks up the new preferred size.
      getParent().doLayout();
   }

   public void update(Graphics g)
   {
      // Canvas.update clears to the background colour and then calls paint.
      super.update(g);
   }

   public void paint(Graphics g)
   {
      // Translate by (xTrans, yTrans) before drawing
      g.translate(xTrans, yTrans);

      // draw and everything it calls expect the Graphics already translated.
      draw(g);
   }

   public void drawGrid(Graphics g)
   {
      g.setColor(Color.green);
      int zoomFactor = UserOptions.getZoom();
      // The rectangle's top-left corner is world (minX, maxY); y values are negated because screen
      // y grows downward.
      g.drawRect((int) (minX * zoomFactor), (int) -(maxY * zoomFactor),
                 (int) (maxX * zoomFactor) - (int) (minX * zoomFactor),
                 (int) (maxY * zoomFactor) - (int) (minY * zoomFactor));

      // Draw axes
      g.drawLine((int) (minX * zoomFactor), 0, (int) (maxX * zoomFactor), 0);
      g.drawLine(0, (int) (-minY * zoomFactor), 0, (int) (-maxY * zoomFactor));
   }

   /**
    * Drawing order sets stacking: exits under rooms, then free vertices, with selected free
    * vertices last so their selected look stays on top.
    */
   public void draw(Graphics g)
   {
      drawGrid(g);

      for (Enumeration e = exits.elements(); e.hasMoreElements(); )
         ((Drawable) e.nextElement()).draw(g);
      for (Enumeration e = rooms.elements(); e.hasMoreElements(); )
         ((Drawable) e.nextElement()).draw(g);
      for (Enumeration e = freeVertices.elements(); e.hasMoreElements(); )
         ((Drawable) e.nextElement()).draw(g);

      drawSelectedFreeVertices(g);
   }

   /**
    * Subtracting the translation converts mouse pixels into the same space items are drawn in;
    * rooms are tested before exits, and every hit is returned in that order.
    */
   public Vector hittestRooms(int x, int y)
   {
      Vector v = new Vector();

      for (Enumeration e = rooms.elements(); e.hasMoreElements(); )
      {
         Room r = (Room) e.nextElement();
         if (r.hittest(x - xTrans, y - yTrans)) v.addElement(r);
      }

      for (Enumeration e = exits.elements(); e.hasMoreElements(); )
      {
         Room r = (Room) e.nextElement();
         if (r.hittest(x - xTrans, y - yTrans)) v.addElement(r);
      }

      return v;
   }

   public void mouseMoved(MouseEvent mev)
   {
      Vector roomsHit = hittestRooms(mev.getX(), mev.getY());
      // Off every room, the previous highlight is kept.
      if (roomsHit.size() == 0) return;

      // The first hit, so a room wins over an exit under the pointer.
      Room r1 = (Room) roomsHit.elementAt(0);

      if ((r1 != highlightedRoom) && (highlightedRoom != null))
      {
         // Unhighlight old one
         Graphics g = getGraphics();
         g.translate(xTrans, yTrans); // Translate output
         highlightedRoom.setUnHighlighted(g);
         g.dispose();
      }
      if (r1 != null)
      {
         Graphics g = getGraphics();
         g.translate(xTrans, yTrans); // Translate output
         r1.setHighlighted(g);
         g.dispose();
         // Highlight new one
         highlightedRoom = r1;
      }
   }

   public void mouseDragged(MouseEvent mev)
   {
      // Retrieve point from MouseEvent
      Point p = mev.getPoint();

      // Subtract dragFrom from p to get
      // tx and ty translation
      int tx = p.x - dragFrom.x;
      // Delta since the previous drag event, not since the press.
      int ty = p.y - dragFrom.y;

      // Set new dragFrom to p
      dragFrom = p;

      // Translate!
      if (isWDown())
      {
         // Pixel deltas are used as world shift, so zoom scales them: dragging 5 px right at zoom
         // 2 lowers xShiftWorld by 5 and raises xTrans by 10, moving the picture right.
         translateWorld(-tx,ty);
         recalcExtents();
         resetExtents();
         repaint();
      }
      else if ((selectedRoom != null) && isRDown())
      {
         // y is negated because world y points up while screen y points down.
         selectedRoom.translate(tx, -ty);
         selectedRoom.setModified();
         recalcExtents();
         resetExtents();
         getParent().repaint();
         repaint();
      }
   }

   public void displayHitPoint(int x, int y)
   {
      int zoomFactor = UserOptions.getZoom();
      // Example: x=50 with xTrans=20 at zoom 2 prints x=15; integer division drops fractions.
      NotifyUser.info("x=" + (x - xTrans) / zoomFactor + ",y=" + -(y - yTrans) / zoomFactor);
   }

   public void mouseClicked(MouseEvent mev)
   {
      // Control will display x,y of hit pt
      if (mev.isControlDown())
      {
         displayHitPoint(mev.getX(), mev.getY());
         return;
      }
      HasProperties itemSelected = null;
      // Select the room
      // Get the graphics object so we can draw it
      Graphics g = getGraphics();
      // Translate the graphics object
      g.translate(xTrans, yTrans);
      // A plain click clears every existing selection first; shift-click adds to it.
      if (!mev.isShiftDown())
      {
         for (Enumeration e = rooms.elements(); e.hasMoreElements(); )
            ((Room) e.nextElement()).setSelectedItem(null, g);

         for (Enumeration e = exits.elements(); e.hasMoreElements(); )
            ((Room) e.nextElement()).setSelectedItem(null, g);

         clearSelectedFreeVertices(g);
      }
      // Free vertices are tested before rooms, but any room hit below replaces this as the
      // selected item.
      DrawableVertex freeVertexSelected = hittestFreeVertices(mev.getX(), mev.getY());
      if (freeVertexSelected != null)
      {
         addSelectedFreeVertex(freeVertexSelected);
         itemSelected = freeVertexSelected;
         repaint();
      }
      int zoomFactor = UserOptions.getZoom();
      Vector v = hittestRooms(mev.getX(), mev.getY());

      // The last room or exit hit decides the selection; clicktest returns null when the room
      // body, not a part, was hit.
      for (Enumeration e = v.elements(); e.hasMoreElements(); )
      {
         Room r = (Room) e.nextElement();
         HasProperties dwselected = r.clicktest(mev.getX() - xTrans,
                                                mev.getY() - yTrans,
                                                g, mev.isShiftDown());
         // Update selected item
         if (dwselected == null)
            itemSelected = r;
         else
         {
            itemSelected = dwselected;
            if ((dwselected instanceof DrawableWall) && mev.isAltDown())
            {
               // Alt-click on a wall splits it with a new vertex
               if (!(r instanceof Exit))
               {
                  // Room walls get a named vertex from a dialog, and cancelling adds nothing; exit
                  // walls get an unnamed one.
                  NameDialog nd = new NameDialog(UserOptions.getParentFrame(this));
                  if (nd.showDialog())
                  {
                     // Converts pixels to world units the same way as addFreeVertex.
                     DrawableVertex v1 = new DrawableVertex((mev.getX() - xTrans) / zoomFactor,
                                                            -(mev.getY() - yTrans) / zoomFactor, nd.name);
                     r.splitWall((DrawableWall) dwselected, v1);
                     itemSelected = v1;
                     r.addSelectedItem(v1, g);
                  }
               }
               else
               {
                  DrawableVertex v1 = new DrawableVertex((mev.getX() - xTrans) / zoomFactor,
                                                         -(mev.getY() - yTrans) / zoomFactor);
                  r.splitWall((DrawableWall) dwselected, v1);
                  itemSelected = v1;
                  r.addSelectedItem(v1, g);
               }
               repaint();
            }
         }
      }
      // No room around
      if (((itemSelected == null) || (itemSelected instanceof Room)) &&
        (mev.isAltDown()))
      {
         // Add free floating vertex
         DrawableVertex newVertex = addFreeVertex(mev.getX(), mev.getY());
         itemSelected = newVertex;
         addSelectedFreeVertex(newVertex);
         repaint();
      }

      // Listeners are told once per click that selected something, and again after a double-click
      // property edit so they see the edited values.
      if (itemSelected != null)
         selectedListenerChain.actionPerformed(new SelectionChangedActionEvent(this, itemSelected));

      // Double clicked
      if ((mev.getClickCount() == 2) && (itemSelected != null))
      {
         // Item selected edit properties
         itemSelected.editProperties(UserOptions.getParentFrame(this));
         selectedListenerChain.actionPerformed(new SelectionChangedActionEvent(this, itemSelected));
      }
   }

   public void mouseEntered(MouseEvent mev)
   {
   }

   public void mouseExited(MouseEvent mev)
   {
      // Only the drawing is reverted; highlightedRoom keeps its reference.
      if (highlightedRoom != null)
      {
         // Unhighlight
         Graphics g = getGraphics();
         g.translate(xTrans, yTrans); // Translate output
         highlightedRoom.setUnHighlighted(g);
         g.dispose();
      }
   }

   public void mousePressed(MouseEvent mev)
   {
      // Recorded on every press so the first drag delta is measured from here.
      dragFrom = mev.getPoint();

      // Highlight room we clicked on
      if ((highlightedRoom != null) && (selectedRoom != highlightedRoom))
      {
         // Select new room
         Graphics g = getGraphics();
         g.translate(xTrans, yTrans); // Translate output
         highlightedRoom.setSelected(g);

         if (selectedRoom != null)
            selectedRoom.setUnselected(g);

         selectedRoom = highlightedRoom;
      }
   }

   public void mouseReleased(MouseEvent mev)
   {
   }

   public DrawableVertex addFreeVertex(int x, int y)
   {
      int zoomFactor = UserOptions.getZoom();
      // Example: pixel (50, 10) with xTrans=20, yTrans=30 at zoom 2 gives world (15, 10).
      DrawableVertex v = new DrawableVertex((x - xTrans) / zoomFactor, -(y - yTrans) / zoomFactor);
      freeVertices.addElement(v);
      // The new vertex may lie outside the current extents, so they are recomputed and the canvas
      // resized.
      recalcExtents();
      resetExtents();
      repaint();
      return v;
   }

   public DrawableVertex hittestFreeVertices(int clickX, int clickY)
   {
      int zoomFactor = UserOptions.getZoom();
      for (Enumeration e = freeVertices.elements(); e.hasMoreElements(); )
      {
         DrawableVertex v = (DrawableVertex) e.nextElement();
         // Returns the first hit in insertion order, or null.
         if (v.hittest(clickX - xTrans, clickY - yTrans))
            return v;
      }
      return null;
   }

   protected void drawSelectedFreeVertices(Graphics g)
   {
      for (int i = 0; i < selectedFreeVertices.size(); ++i)
         ((Drawable) selectedFreeVertices.elementAt(i)).drawSelected(g);
   }

   public void addSelectedFreeVertex(DrawableVertex v)
   {
      selectedFreeVertices.addElement(v);
   }

   public void removeFreeVertex(DrawableVertex v)
   {
      // Removed from both lists so no selection outlives the vertex; extents are not recomputed.
      freeVertices.removeElement(v);
      selectedFreeVertices.removeElement(v);
   }

   /**
    * Redraws each selected vertex in the normal item colour to erase its selected look, restores
    * the previous colour, then empties the selection.
    */
   public void clearSelectedFreeVertices(Graphics g)
   {
      Color normalColor = UserOptions.getNormalItemColor();
      Color oldColor = g.getColor();
      g.setColor(normalColor);
      for (int i = 0; i < selectedFreeVertices.size(); ++i)
         ((Drawable) selectedFreeVertices.elementAt(i)).draw(g);

      g.setColor(oldColor);
      selectedFreeVertices.removeAllElements();
   }

   public void keyPressed(KeyEvent ev)
   {
   	  // These flags only change while the canvas has keyboard focus.
   	  int keyCode = ev.getKeyCode();
   	  if (keyCode == KeyEvent.VK_W)
   	  	 wDown = true;
   	  else if (keyCode == KeyEvent.VK_R)
   	  	 rDown = true;
   }

   public void keyReleased(KeyEvent ev)
   {
      int keyCode = ev.getKeyCode();
      if (keyCode == KeyEvent.VK_W)
         wDown = false;
      else if (keyCode == KeyEvent.VK_R)
         rDown = false;
   }

   public void keyTyped(KeyEvent ev)
   {
   }

   /**
    * The canvas handles its own mouse, motion and key events.
    */
   public WorldCanvas()
   {
      setBackground(Color.black);
      addMouseMotionListener(this);
      addMouseListener(this);
      addKeyListener(this);
   }

   /**
    * Only accumulates the pan; callers follow with recalcExtents and resetExtents to apply it.
    */
   public void translateWorld(int translateX, int translateY)
   {
      xShiftWorld += translateX;
      yShiftWorld += translateY;
   }

   public Room getSelectedRoom()
   {
      return selectedRoom;
   }

   /**
    * Returns the live vector, so changes made through it change what the canvas holds.
    */
   public Vector getRooms()
   {
      return rooms;
   }

   public Vector getExits()
   {
      return exits;
   }

   /**
    * Builds a new vector with just the exits whose isPortal is true.
    */
   public Vector getPortals()
   {
      Vector portals = new Vector();
      for (Enumeration e = exits.elements(); e.hasMoreElements(); )
      {
         Exit ex = (Exit) e.nextElement();
         if (ex.isPortal()) portals.addElement(ex);
      }
      return portals;
   }

   public boolean isWDown()
   {
   	  return wDown;
   }
   public boolean isRDown()
   {
   	  return rDown;
   }

   public float getMinX()
   {
   	  return minX;
   }
   public float getMinY()
   {
   	  return minY;
   }
   public float getMaxX()
   {
   	  return maxX;
   }
   public float getMaxY()
   {
      return maxY;
   }

   /**
    * The multicaster folds every registered listener into the one chain that mouseClicked fires.
    */
   public void addSelectedWorldItemListener(ActionListener l)
   {
   	  selectedListenerChain =
      AWTEventMulticaster.add(selectedListenerChain, l);
   }

   public void removeSelectedWorldItemListener(ActionListener l)
   {
   	  selectedListenerChain =
      AWTEventMulticaster.remove(selectedListenerChain, l);
   }
}
