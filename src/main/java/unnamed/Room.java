package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A pure-java representation of a DB/MOO room
 * makes allowance to handle old-style(DB) rooms and MOO rooms (rooms in the
 * new world representation have text properties that are not present in the old-style rooms
 */

public class Room implements Drawable, HasProperties
{

  /**
   * These tokens start the MOO lines in saved room files. They are not final, so reassigning one
   * changes every file written afterwards.
   */
  public static String MOORoomNameToken			   = ";MOOROOMNAME";
  public static String MOORoomDescriptionToken = ";MOOROOMDESCRIPTION";
  public static String AdjacentMOORoomsToken   = ";ADJACENTMOOROOMS";

  //DB Room Properties
  protected String name;
  protected String cacheFilename = null;
  protected Vector vertices, regions, walls, doors;
  protected Hashtable textures;
  protected int nVertices, nRegions, nWalls;
  protected float minX, minY, maxX, maxY;
  protected DrawableVertex start;
  protected boolean isNew, isModified;

  // Room  properties
  protected String MOORoomName, MOORoomDescription;
  protected Vector adjacentRooms;
  protected boolean isMOOModified, isMOORoomNameModified, isMOORoomAdjacentRoomsModified, isMOORoomDescriptionModified;

  protected boolean 
	  highlighted, selected; 
  protected Vector selectedItems;

  // references to the world that this room came from
  World thisWorld;

  public Room()
  { super();
	isNew = false;
	isModified = false;
    isMOOModified = false;
    isMOORoomNameModified = false;
    isMOORoomDescriptionModified = false;
    isMOORoomAdjacentRoomsModified = false;
	MOORoomName = null;
    MOORoomDescription = null; 
    adjacentRooms = new Vector();
	selectedItems = new Vector();
	vertices = new Vector();
	regions = new Vector();
	walls = new Vector();
	doors = new Vector();
	textures = new Hashtable(); 
    // Infinite starting extents let the first vertex set both bounds. A room with no vertices
    // keeps infinite extents, and those values reach hittest, draw and getPropertyList.
    minX = minY = Float.POSITIVE_INFINITY;
    maxX = maxY = Float.NEGATIVE_INFINITY;
	highlighted = selected = false;
	nVertices = nRegions = nWalls = 0;
	cacheFilename = null;
	thisWorld = null;
	start = null;
  }// constructor

 public Room(String nameToSet)
 { this();
   name = nameToSet;
 }// constructor

 //--------------------------------------------

 /**
 * finds the rooms connected to this room
 * by exits, the connectivity is from exit
 * walls in this room to exits in other rooms
 */
  public Vector findConnectedExits()
  { Vector connectedExitItems = new Vector();
    Vector exitWalls = findExitWalls();
    for (Enumeration e = exitWalls.elements(); e.hasMoreElements(); )
    { String connectedRoomID;
      ExitWall wall = (ExitWall) e.nextElement();
      // resolve the room behind the exit wall -- search world
      if ((connectedRoomID = wall.getBackRegionAddress().getRoomID()) != null)
	  { Room room = thisWorld.findRoom(connectedRoomID);
	    // a connected room is also an exit
	    if (room instanceof Exit)
        { if (room != null) 
            connectedExitItems.addElement(room);
        }
      } // if
    } // for
    return connectedExitItems;
  } // findConnectedExits

  /**
   * returns a vector of walls from this room that are exits
   */
  private Vector findExitWalls()
  { Vector exitWalls = new Vector();
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    { Object nextWall = e.nextElement();
      if (nextWall instanceof ExitWall)
        exitWalls.addElement(nextWall);
    } // for
    return exitWalls;
  } // findExitWalls

  //--------------------------------------------
  // Room  properties and editing
  //--------------------------------------------
  // this is used for editing the room MOO creation values
  public void    setNew()                         { isNew = true; }
  public void    setNew(boolean value)            { isNew = value; }
  public void	 setModified()                    { isModified = true; }
  public void    setModified(boolean value)	      { isModified = value; }
  public boolean isNew()                          { return isNew; }
  public boolean isModified()                     { return isModified; }

  public void    setMOOModified()                 { isMOOModified = true; }
  public boolean isMOOModified()                  { return isMOOModified; }

  public void    setMOORoomNameModified()         { isMOORoomNameModified = true; }
  public void    setMOORoomNameModified(boolean v){ isMOORoomNameModified = v; }
  public boolean isMOORoomNameModified()          { return isMOORoomNameModified; }

  public void    setMOORoomDescriptionModified()         { isMOORoomDescriptionModified = true; }
  public void    setMOORoomDescriptionModified(boolean v){isMOORoomDescriptionModified = v; }
  public boolean isMOORoomDescriptionModified()          { return isMOORoomDescriptionModified; }

  public void    setMOORoomAdjacentRoomsModified()              { isMOORoomAdjacentRoomsModified = true; }
  public void    setMOORoomAdjacentRoomsModified(boolean v)      { isMOORoomAdjacentRoomsModified = v; }
  public boolean isMOORoomAdjacentRoomsModified()               { return isMOORoomAdjacentRoomsModified; }

  public String getName()                { return name; }
  public void   setName(String name)     { this.name = name; }
  public void   setRoomID(String roomID) 
  {Region region;
  // Every region of the room is given the same MOO room ID.
  for (Enumeration e = regions.elements(); e.hasMoreElements(); )
  { region = (Region) e.nextElement();
    region.setMooRoomID(roomID);
  }// for
  }// setRoomID

  public void   setCacheFilename(String thisFilename) { cacheFilename = thisFilename; }
  public String getCacheFilename()       { return cacheFilename; }

  /**
   * A texture with an existing name replaces the earlier one.
   */
  public void addTexture(Texture texture) { textures.put(texture.getName(),texture); }
  public Texture getTexture(String name)  { return (Texture) textures.get(name); }
  protected Hashtable getTextures()       { return textures; }

//--------------------------------------------

  /**
   * get the MOO strings of the Room: MOO room name, description
   * and adjacent rooms
   */
  protected Vector getMOOStrings()
  { Vector mooStrings = new Vector();
    if (MOORoomName != null)
      mooStrings.addElement(new String(MOORoomNameToken + " " + MOORoomName));
    if (MOORoomDescription != null)
    { // replace return with a blank to be able to write to file
      String descStr = MOORoomDescription.replace('\n',' '); 
      mooStrings.addElement(new String(MOORoomDescriptionToken + " " + descStr));
    }
    if (adjacentRooms.size() > 0)
    { String adjacentRoomStr = new String(AdjacentMOORoomsToken + " ");
      String delimitingComma = "";
      for (int i = 0; i < adjacentRooms.size(); i++)
      { if (i > 0) delimitingComma = ",";
        adjacentRoomStr += delimitingComma + (String) adjacentRooms.elementAt(i);
      } // for
      mooStrings.addElement(adjacentRoomStr);
    }//if
    return mooStrings;
  } // getMOOStrings

  /* return the drawing info in one String using the EH representation
   * elements delimited by |
   */
  public String getEhDrawingInfo()
  {String str = new String(); 
   String delimiter = "|";
   Vector roomStrings = getEhStrings();
   int numStrings = roomStrings.size();
   for  (int i = 0; i < numStrings; i++)
   { String rstring = (String) roomStrings.elementAt(i);
     str += rstring;
     // The delimiter goes only between entries. For example, ["a","b"] gives "a|b" and an empty
     // list gives "".
     if (i < numStrings - 1)
       str += delimiter;
   } // for
   return str;
  } // getEhDrawingInfo


  /**
   * get strings from Textures, Vertices, Regions, Walls, Doors
   * and the start vertex of the Room
   */
  protected Vector getEhStrings()
  { Vector ehStrings = new Vector();
    // WRITE TEXTURES
    ehStrings.addElement(new String("; TEXTURES"));
    // Section headers are always written except for doors, which only get a header when there are
    // any. Texture order follows Hashtable enumeration, which is not fixed.
    Hashtable texTable = getTextures();
    for (Enumeration tex = texTable.elements(); tex.hasMoreElements(); ) 
       ehStrings.addElement(((Texture) tex.nextElement()).getEhString()); //for Textures
    // WRITE VERTICES
    ehStrings.addElement(new String("; VERTICES"));
    for (Enumeration vert = vertices.elements(); vert.hasMoreElements(); )
      ehStrings.addElement(((DrawableVertex) vert.nextElement()).getEhString());//for vertices
    // WRITE REGIONS:
    ehStrings.addElement(new String("; REGIONS"));
    for (Enumeration regs = regions.elements(); regs.hasMoreElements(); )
      ehStrings.addElement(((Region) regs.nextElement()).getEhString());  //for regions
    // WRITE WALLS:
    ehStrings.addElement(new String("; WALLS"));
    for (Enumeration ws = walls.elements(); ws.hasMoreElements(); )
      ehStrings.addElement(((DrawableWall) ws.nextElement()).getEhString());  //for walls
    // WRITE DOORS
    if (doors.size() >= 1)
    { ehStrings.addElement(new String("; DOORS"));
      for (Enumeration drs = doors.elements(); drs.hasMoreElements(); )
      ehStrings.addElement(((Door) drs.nextElement()).getEhString());  //for doors 
    }//if
    // WRITE START:
    if (start != null) 
    ehStrings.addElement("start " + start.getX() + " " + start.getY());
    return ehStrings;
  } // getEhStrings

  /**
   * write the room's drawing strings to the writer passed in
   */
  public void writeChanges(PrintWriter pw)
  {  Vector ehStrings = getEhStrings();
     // The header line names the room before its drawing strings.
     pw.println("WILL SUBMIT: " + name);
     for (Enumeration e = ehStrings.elements(); e.hasMoreElements(); )
     { pw.println((String) e.nextElement());
    } // for
  }//writeChanges

  //---------------------------------------
  // save the room to the file named by root + room name

  public void saveAll(String root) 
  { try {/* get drawing strings*/
         Vector ehStrings   = getEhStrings();
         Vector MOOStrings  = getMOOStrings();
	 // The room name is appended straight to root, so root must end with a path separator if it
	 // names a directory.
	 FileOutputStream fos = new FileOutputStream(root + name);
         PrintWriter pw = new PrintWriter(fos);
	 // Drawing strings come before MOO strings. close() flushes the PrintWriter, which has no
	 // autoflush.
	 for (Enumeration e = ehStrings.elements(); e.hasMoreElements(); )
           pw.println((String) e.nextElement());    
	 for (Enumeration e = MOOStrings.elements(); e.hasMoreElements(); )
           pw.println((String) e.nextElement());
	 pw.close();
	}
    catch (IOException e) { NotifyUser.error("error writing " + e.getMessage()); }
  }// saveAll

  /**
   * save the file with the name passed in
   */
   public void saveToFile(String aMOOFileName)
   { try {// get drawing strings
    Vector ehStrings   = getEhStrings();
    Vector MOOStrings  = getMOOStrings();
	 FileOutputStream fos = new FileOutputStream(aMOOFileName);
   PrintWriter pw = new PrintWriter(fos);
	 for (Enumeration e = ehStrings.elements(); e.hasMoreElements(); )
           pw.println((String) e.nextElement());    
	 for (Enumeration e = MOOStrings.elements(); e.hasMoreElements(); )
           pw.println((String) e.nextElement());
	 pw.close();
	}//try
    catch (IOException e) 
      { NotifyUser.error("error writing " + e.getMessage()); }
  }// saveToFile

  // ---------------------------------------
  // Editing Methods for Rooms
  // ---------------------------------------
  /**
   * find a wall connecting the vertices passed in
   * walls may be drawn to or from (to assume wall may be reversed)
   */
  public DrawableWall findWallConnectingVertices(Vertex v1, Vertex v2)
  { DrawableWall wall;
    Vertex thisV1, thisV2;
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    { wall = (DrawableWall) e.nextElement();
      thisV1 = wall.getFromVertex();
      thisV2 = wall.getToVertex();
      // Matches in either direction, since a wall may have been drawn from either end.
      if ((v1.equals(thisV1) && v2.equals(thisV2)) || 
        (v2.equals(thisV1) && v1.equals(thisV2)))
        return wall;
    }// for
    return null;
  }// findWallConnectingVertices  

  public void splitWall(DrawableWall wall, Vertex newVertex)
  { Vertex oldToVertex = wall.getToVertex();
    // The vertex is added first so that it has its index before the new wall is built from
    // newVertex.getIndex().
    addVertex(newVertex);
    // The original wall is shortened to end at the new vertex. The new wall runs from there to the
    // old end, with the same regions and texture, so A→B becomes A→N and N→B.
    wall.setToVertex(newVertex);
    DrawableWall newWall = new DrawableWall(newVertex.getIndex(),
                                   oldToVertex.getIndex(),
                                   newVertex, 
                                   oldToVertex,
                                   wall.getFrontRegion(),
                                   wall.getBackRegion());
    newWall.setWallTexture(wall.getWallTexture());
    addWall(newWall);
    setModified();
  }// splitWall

  /**
   * return all the walls that have names, because they represent doors
   */
  public Vector getDoors()
  { Vector doors = new Vector();
    Wall wall;
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    { wall = (DrawableWall) e.nextElement();
      if (wall.getName() != null)
        doors.addElement(wall);
    }// for
    return doors;
  }// getDoors

  public void addVertex(Vertex v)
  { vertices.addElement(v);
	// The index is the count before the increment, so it equals the vertex's position in the
	// vector.
	v.setIndex(nVertices);
	nVertices++;  
    int vertexRadius = UserOptions.getVertexRadius();
    // Extents are padded by the vertex radius so that drawn vertex circles fall inside the room
    // box. For example, a vertex at (10,5) with radius 3 gives x from 7 to 13 and y from 2 to 8.
    if (v.getX() + vertexRadius > maxX) maxX = v.getX() + vertexRadius;    
    if (v.getX() - vertexRadius < minX) minX = v.getX() - vertexRadius; 
    if (v.getY() + vertexRadius > maxY) maxY = v.getY() + vertexRadius;    
    if (v.getY() - vertexRadius < minY) minY = v.getY() - vertexRadius;
  }// addVertex
  
  /**
   * remove a vertex from this room, and make sure room still consistent
   * does not remove a vertex use by a wall (the wall is not removed)
   */
  public void removeVertex(Vertex v)
  { vertices.removeElement(v);
    // Vertex indices must equal their positions in the vector. Every later vertex is renumbered,
    // and walls then refresh their vertex references from those indices.
    nVertices--;
    // reindex the remaining vertices
    for (int i = 0; i < nVertices; i ++)
      ((Vertex) vertices.elementAt(i)).setIndex(i);
    // walls referencing vertices must be updated -- very expensive
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    ((DrawableWall) e.nextElement()).updateVertices();
    recalcExtents();
  }//removeVertex

  /**
   * recalculates the perimeter extents of the Room (the largest values in x and y)
   * is called after a Vertex or Vertices are changed
   */
  public void recalcExtents()
  { minX = minY = Float.POSITIVE_INFINITY;
    maxX = maxY = Float.NEGATIVE_INFINITY;
    int vertexRadius = UserOptions.getVertexRadius();
    for (Enumeration e = vertices.elements(); e.hasMoreElements(); )
    { Vertex v = (Vertex) e.nextElement();
      if (v.getX() + vertexRadius > maxX) maxX = v.getX() + vertexRadius;    
      if (v.getX() - vertexRadius < minX) minX = v.getX() - vertexRadius; 
      if (v.getY() + vertexRadius > maxY) maxY = v.getY() + vertexRadius;    
      if (v.getY() - vertexRadius < minY) minY = v.getY() - vertexRadius;
    }// for
  }// recalcExtents

  public void addWall(Wall w)
  { walls.addElement(w);
	// The wall index equals its position. removeWall renumbers the remaining walls to keep it that
	// way.
	w.setIndex(nWalls++);
  }// addWall

  public void removeWall(Wall w)
  { walls.removeElement(w);
	nWalls--; 
    // reindex the remaining walls
    for (int i = 0; i < nWalls; i ++)
      ((Wall) walls.elementAt(i)).setIndex(i);
  }// removeWall

  public void addRegion(Region r)
  { regions.addElement(r);
	r.setIndex(nRegions++);  }

  /**
   * idx is the position in the vector, which stays equal to the vertex index because of the
   * renumbering on removal.
   */
  public Vertex getVertex(int idx) 
  { return (Vertex) vertices.elementAt(idx); }

  public Region getRegion(int idx) 
  { return (Region) regions.elementAt(idx); }

  /**
   * Erasing redraws everything in black over a black background.
   */
  public void erase(Graphics g) { draw(g, true); }

  public void drawSelected(Graphics g)
  {}

  public void draw(Graphics g) { draw(g, false); }

  public void draw(Graphics g, boolean isErasing)
  { if (selected) 
    { if (isErasing) 
        g.setColor(Color.black);
      else
        g.setColor(Color.darkGray);
      int zoom = UserOptions.getZoom();
      // Model y grows upward and screen y grows downward, so the top edge is at -maxY. Each term
      // is truncated before subtracting. For example, with zoom 2, minX 1.5 and maxX 4.5, x is 3
      // and the width is 9-3=6.
      g.drawRect((int)(minX*zoom), -(int)(maxY*zoom), (int)(maxX * zoom) - (int) (minX*zoom), (int) (maxY*zoom) - (int)(minY*zoom)); 
    } // if
    if (isErasing) 
      g.setColor(Color.black);
    else if (highlighted)
      g.setColor(Color.red);
    else g.setColor(Color.blue);
    for (Enumeration e = vertices.elements(); e.hasMoreElements(); )
    {((Drawable) e.nextElement()).draw(g); }// draw vertices
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    {((Drawable) e.nextElement()).draw(g); }//draw walls
    drawSelectedItems(g);
    if (UserOptions.showNames())
    { int x,y,width,height;
      FontMetrics fm = g.getFontMetrics();
      width = fm.stringWidth(name);
      height = fm.getHeight();
      int zoom = UserOptions.getZoom();
      Color textColor = UserOptions.getTextColor();
      Color backgroundColor = UserOptions.getTextBackgroundColor();
      // compute center of the block that the title will go in
      x = (int)(minX*zoom) + 
          ((int)(maxX * zoom) - (int)(minX * zoom)) / 2 -
          width/2; 
      y = ((int)(minY*zoom) + 
          ((int)(maxY * zoom) - (int)(minY * zoom))/2);
      // When erasing, the label is drawn over in the black erase colour with no background fill.
      if (!isErasing)
      { g.setColor(backgroundColor);
	    // The background rectangle's top is half a text height above the centre. The string
	    // baseline below is half a height under it, both in flipped screen y.
	    g.fillRect(x, -(y + (height/2)), width, height);
	    g.setColor(textColor);
	 }// if
      g.drawString(name, x, -(y - (height/2)));
    }// if
  }// draw

  //---------------------------------
  // items in Rooms that can be selected
  protected void drawSelectedItems(Graphics g)
  { for (int idx = 0; idx < selectedItems.size(); idx ++)
    { Drawable selectedItem = (Drawable) selectedItems.elementAt(idx);
      selectedItem.drawSelected(g);
    }// for
  }// drawSelectedItems

  public void addSelectedItem(Drawable item, Graphics g)
  { int i;
    // shift selection on/off for this item
    if ((i = selectedItems.indexOf(item)) != -1)
    { if (highlighted) g.setColor(Color.red); 
    	else g.setColor(Color.blue);
      ((Drawable) selectedItems.elementAt(i)).draw(g); //unselect
      selectedItems.removeElementAt(i);}
    else
    { selectedItems.addElement(item); 
      item.drawSelected(g);
    } // else
  }// addSelectedItem

  // deselect all other elements before adding
  // if a null arg is passed in, just deselect
  public void setSelectedItem(Drawable item, Graphics g)
  { if (selectedItems.size() != 0)
    { // REMOVE THE APPEARANCE OF THE OLD SELECTED ITEMS
        // The old selection is redrawn in the room colour before the vector is cleared. A null
        // item therefore only deselects.
        if (highlighted) g.setColor(Color.red);
        else g.setColor(Color.blue);
        for (int i = 0; i < selectedItems.size(); i++)
   	     ((Drawable) selectedItems.elementAt(i)).draw(g);
    }// if
   // REMOVE THE ITEMS FROM THE SELECTED ITEMS VECTOR
   if (selectedItems.size() > 0)
     selectedItems.removeAllElements();
   // update the current item
   if (item == null) { return; }
   addSelectedItem(item, g);
  }// setSelectedItem

  //---------------------------------
  public void setHighlighted(Graphics g)
  { if (!highlighted) 
    { highlighted = true;
      draw(g);
	}// if already highlighted, nothing else happens
  }// setHighlighted

  public void setUnHighlighted(Graphics g)
  { if (highlighted)
    { highlighted = false;
      draw(g);
	}// if 
  }// setUnhighlighted

  public void setSelected(Graphics g) 
  { if (!selected) 
    { selected = true;
      draw(g);
    }// if
  }// setSelected

  public void setUnselected(Graphics g) 
  { if (selected) 
    { selected = false;
      draw(g);
    }// if
  }// setUnselected

  /**
   * causes all the Walls in the Room to re-calculate their bounding boxes
   * for use when the room is moved or the wallThickness is changed
   */
  public void updateBoundingBoxes()
  { for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    ((DrawableWall) e.nextElement()).updateBoundingBox();
  }// updateBoundingBoxes

  public boolean hittest(int x, int y)
  { int zoom = UserOptions.getZoom();
    // The mouse y is negated to match the flipped drawing. All bounds are inclusive.
    if (x >= (int)(minX*zoom) && x <= (int) (maxX*zoom) &&
        -y >= (int)(minY*zoom) && -y <= (int) (maxY*zoom))
      return true;
    else
      return false;
  }// hittest

  /**
   * called from frame when a mouse click/selection occurs
   * calls subobjects to verify if they were clicked as well
   * and returns the element that was clicked on (or null)
   */
  public HasProperties clicktest(int x, int y, Graphics g, boolean multipleItems)
  { int zoom = UserOptions.getZoom();
    // TOP HIERARCHY -- rooms must be clicked on first
    if (x >= (int)(minX*zoom) && x <= (int) (maxX*zoom) &&
        -y >= (int)(minY*zoom) && -y <= (int) (maxY*zoom))
     { // SEE IF VERTEX WAS SELECTED
       // Vertices are tested before walls, so a click on a wall endpoint selects the vertex. Only
       // the first hit is returned and selected.
       DrawableVertex selectedVertex = hittestVertices(x,y);
       if (selectedVertex != null) 
       { if (multipleItems)
           addSelectedItem(selectedVertex,g);
         else// change the item selected
            setSelectedItem(selectedVertex,g);
         return selectedVertex;
       }// if vertex test
       // SEE IF WALL WAS HIT NEXT TEST
       DrawableWall selectedWall = hittestWalls(x, y);
       if (selectedWall != null)
       { if (multipleItems)
           addSelectedItem(selectedWall,g);
	     else
           setSelectedItem(selectedWall,g);
	     return selectedWall;
       } // if wall test
    }// if room test
    return null;
  }// clickTest

  public DrawableVertex hittestVertices(int x, int y)
  { DrawableVertex v;
    // hittest the vertices of the room:
	for (Enumeration vs = vertices.elements(); vs.hasMoreElements(); )
    { if ((v = (DrawableVertex) vs.nextElement()).hittest(x,y))
      { return v; } // if (..)
    } // for (...)
    return null;
  }// hittest Vertices

  public DrawableWall hittestWalls(int x, int y)
  { DrawableWall w;
    // hittest the walls of the room:
    for (Enumeration ws = walls.elements(); ws.hasMoreElements(); )
    { if ((w = (DrawableWall) ws.nextElement()).hittest(x,y))
      { return w; } // if (..)
    } // for (...)
    return null;
  }// hittest Walls

  public int getVertexCount() { return nVertices; }
  public int getRegionCount() { return nRegions; }
  public int getWallCount() { return nWalls; }

  public PropertyList getPropertyList()
  { PropertyList props = new PropertyList("Room");
    props.addProperty(new Property("Name",name));
    // For a room with no vertices, the extent properties show infinity.
    props.addProperty(new Property("Number of Vertices", 
				   String.valueOf(nVertices)));
    props.addProperty(new Property("Number of Regions", 
				   String.valueOf(nRegions)));
    props.addProperty(new Property("Number of Walls", 
				   String.valueOf(nWalls)));
    props.addProperty(new Property("Smallest x value", 
				   String.valueOf(minX)));
    props.addProperty(new Property("Largest x value", 
				   String.valueOf(maxX)));
    props.addProperty(new Property("Smallest y value", 
				   String.valueOf(minY)));
    props.addProperty(new Property("Largest y value", 
				   String.valueOf(maxY)));
    return props;
  } // getPropertyList

  public void editProperties(Frame f)
  { boolean isNew = isNew();
    RoomDialog rdialog= new RoomDialog(f, "Edit Room Properties", isNew);
    rdialog.world = thisWorld;
    rdialog.MOORoomName = MOORoomName;
    rdialog.MOORoomDescription = MOORoomDescription;
    // The dialog gets the room's own vector rather than a copy, and the one it returns replaces it
    // afterwards.
    rdialog.selectedAdjacentRooms = adjacentRooms;
    if (rdialog.showDialog())
    { setMOOModified();
      // need this first test because of MOORoomName null or other null
      // gets MOORoomName dirty when dialog has a MOORoomName and the object's is null
      if ((MOORoomName == null && rdialog.MOORoomName != null) ||
           (rdialog.MOORoomName == null && MOORoomName != null))
        setMOORoomNameModified();
      else if ((MOORoomName != null || rdialog.MOORoomName != null) &&
          !MOORoomName.equals(rdialog.MOORoomName))
        setMOORoomNameModified();
      MOORoomName = rdialog.MOORoomName;
      if ((MOORoomDescription == null && rdialog.MOORoomDescription != null) ||
          (rdialog.MOORoomDescription == null && MOORoomDescription != null))
        setMOORoomDescriptionModified();
      else if ((MOORoomDescription != null || rdialog.MOORoomDescription != null) && 
          !MOORoomDescription.equals(rdialog.MOORoomDescription))
        setMOORoomDescriptionModified();
      MOORoomDescription = rdialog.MOORoomDescription;
      if (rdialog.adjacentRoomsDirty) setMOORoomAdjacentRoomsModified();
      adjacentRooms = rdialog.selectedAdjacentRooms;
    } // if modified
  } // editProperties

  public void translate(float x, float y)
  { for (Enumeration e = vertices.elements(); e.hasMoreElements(); )
    ((Vertex) e.nextElement()).translate(x,y); // propagates to all vertices in all shapes
    // fix the bounding box coordinates of the room
    recalcExtents();
    // the walls must recompute their bounding boxes from the moved vertices
    updateBoundingBoxes();
  }// translate

  public void resolveAddresses(World currentWorld)
  { thisWorld = currentWorld;
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
      ((DrawableWall) e.nextElement()).resolveAddresses(thisWorld);
    recalcExtents();
  }// resolveaddresses

 //------------------------------
 // FINDERS FOR DBADDRESSES
 // AND DOOR READING AND NAVEDITOR
 //------------------------------
  /**
   * find a named vertex within the room
   */
  public Vertex findNamedVertex(String name)
  { for (Enumeration e = vertices.elements(); e.hasMoreElements(); )
    { Vertex vertex = (Vertex) e.nextElement();
      if ((vertex.getName() != null) && (vertex.getName().equals(name)))
      	return vertex;
    }// for
    return null;
  }// findNamedVertex

  public Region findNamedRegion(String name)
  { for (Enumeration e = regions.elements(); e.hasMoreElements(); )
    { Region region = (Region) e.nextElement();
      if ((region.getName() != null) && (region.getName().equals(name)))
      	return region;
    }// for
    return null;
  }// findNamedRegion


  public DrawableWall findNamedWall(String name)
  { for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    { DrawableWall wall  = (DrawableWall) e.nextElement();
      if ((wall.getName() != null) && (wall.getName().equals(name)))
      	return wall;
    }// for
    return null;
  }// findNamedWall

  /**
   * find a wall connected to the vertex name passed in
   * exit walls don't count
   */
  public DrawableWall findWallReferencingVertex(String VertexName)
  { for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    { DrawableWall wall  = (DrawableWall) e.nextElement();
      // Exit walls are skipped. Both ends are checked, and the first wall found wins.
      if (wall instanceof ExitWall) continue;
      String fromVertexName = wall.getFromVertex().getName();
      if ((fromVertexName != null) && (fromVertexName.equals(VertexName)))
      	return wall;
      else
      { String toVertexName = wall.getToVertex().getName();
        if ((toVertexName != null) && (toVertexName.equals(VertexName)))
      	  return wall;
      }// else
    }// for
    return null;
  }// findWallReferencingVertex

  /**
   * find an exit wall whose back region address names
   * the region passed in
   */
  public ExitWall findExitWallReferencingRegion(String regionName)
  { Wall wall;
    for (Enumeration e = walls.elements(); e.hasMoreElements(); )
    { wall  = (DrawableWall) e.nextElement();
      if (wall instanceof ExitWall)
        if (((ExitWall) wall).getBackRegionAddress().getElementName().equals(regionName))
          return (ExitWall) wall;
    }//for
    return null;
  }// findExitWallReferencingRegion

  protected Vector getSelectedItems() { return selectedItems; }

  //-----------------------------
  // SYMBOL PLACEMENT METHODS
  // REMOVE EXIT WALL/VERTICES
  // REPLACE EXITWALL
       
  /*
   * remove the exit wall, the two walls connected to it and the two vertices of
   * the exit wall. A new wall connects the remaining vertices of the two
   * removed neighbouring walls
   */
  public void removeExitWall(ExitWall wall)
  { Vertex wall_fromVertex = wall.getFromVertex();
    Vertex wall_toVertex   = wall.getToVertex();

    // Removes the exit wall, its two neighbour walls and its two vertices, then bridges the gap.
    // This assumes the walls form a directed chain: for A→B (wallToKeep1), B→C (exit), C→D
    // (wallToDiscard1), the result is a single wall A→D. Both exit vertices need names that a
    // non-exit wall references; otherwise the lookup returns null and the next line fails.
    DrawableWall wallToKeep1 = findWallReferencingVertex(wall_fromVertex.getName());
    DrawableWall wallToDiscard1 = findWallReferencingVertex(wall_toVertex.getName());

    Vertex vertexToKeep1 = wallToKeep1.getFromVertex();
    Vertex vertexToKeep2 = wallToDiscard1.getToVertex();

    // Walls are removed before vertices so that the updateVertices pass inside removeVertex only
    // visits walls that stay in the room.
    removeWall(wall);
    removeWall(wallToKeep1);
    removeWall(wallToDiscard1);

    removeVertex(wall_fromVertex);//message propagates to walls
    removeVertex(wall_toVertex);
    int vertex1Idx = vertexToKeep1.getIndex();
    // Indices are read only after both removeVertex calls, because removal renumbers the remaining
    // vertices and the new wall must use the final positions.
    int vertex2Idx = vertexToKeep2.getIndex();

    // establish connectivity
    Region frontRegion = wallToKeep1.getFrontRegion();
    Region backRegion = wallToKeep1.getBackRegion();

    // The bridging wall takes its regions, texture, scale and phase from wallToKeep1, so it looks
    // like a continuation of that wall.
    DrawableWall newWall = new DrawableWall(vertex1Idx, vertex2Idx, 
      vertexToKeep1, vertexToKeep2, frontRegion, backRegion);
    newWall.setWallTexture(wallToKeep1.getWallTexture());
    newWall.setXScale(wallToKeep1.getXScale());
    newWall.setYScale(wallToKeep1.getYScale());
    newWall.setXPhase(wallToKeep1.getXPhase());
    newWall.setYPhase(wallToKeep1.getYPhase());
    addWall(newWall);
    
  }// removeExitWall

  /**
   * make a wall an address
   * set it into the walls Vector
   * make the room dirty
   */
  public void makeWallAnExitWall(DrawableWall wall, String mooRoomID, String adjacentRegionName)
  { // finds the original wall
    // indexOf matches by equals. The exit wall then replaces the wall at the same position, so
    // wall order and positions are kept. The wall must be in this room, or elementAt(-1) throws.
    int idx = walls.indexOf(wall);
    wall = ((DrawableWall) walls.elementAt(idx));
    // The front address uses the region's index, which is taken to match that region's index in
    // the file.
    ElementAddress frontAddress = new ElementAddress(wall.getFrontRegion().getIndex());
      // ...this makes assumption based on the index being the same as the file index
    ElementAddress backAddress = new ElementAddress(mooRoomID, adjacentRegionName);
    ExitWall exitWall = new ExitWall(wall.getFromVertexIdx(), wall.getToVertexIdx(),
                                      wall.getFromVertex(), wall.getToVertex(), 
                                      frontAddress, backAddress, this);
    exitWall.setWallTexture(wall.getWallTexture());
    walls.setElementAt(exitWall, idx);
    setModified();
  } // makeWallAnExitWall

  /**
   * Returns the live vector, so changes made by callers bypass the index counters.
   */
  public Vector getWalls() { return walls; }
  
  // rotates all vertices of the room around the center of the room

  public void rotate(float angle)
  { double cosTheta, sinTheta;
    float x, y;
    angle = angle % 360.0f; 
    // The angle is in degrees and negated. With y drawn flipped, a positive angle turns the room
    // clockwise on screen. For example, 90 gives -π/2, which moves a point at (cx+1, cy) to (cx,
    // cy-1). The remainder keeps the sign, so -450 becomes -90.
    double radianIncrement = -(angle) * 2.0f * Math.PI / 360.0;
    // The centre comes from the extents before rotation. The radius padding is symmetric, so this
    // is also the centre of the vertices themselves.
    float xcenter = minX + (maxX - minX)/2.0f;
    float ycenter = minY + (maxY - minY)/2.0f;
    double newX,newY;
    sinTheta = Math.sin(radianIncrement);
    cosTheta = Math.cos(radianIncrement);
    // loop over vertices and rotate them all
    for (Enumeration e = vertices.elements(); e.hasMoreElements(); )
    
    { Vertex nextV = (Vertex) e.nextElement();
      x = nextV.getX();
      y = nextV.getY();
      // xcenter, ycenter keeps the rotation around the object, not the origin      
      newX = (cosTheta * (x - xcenter)) - (sinTheta * (y - ycenter)) + xcenter;
      newY = (sinTheta * (x - xcenter)) + (cosTheta * (y - ycenter)) + ycenter; 
      nextV.setX((float) newX);
      nextV.setY((float) newY);
     }// for 
     // Vertices have moved, so the box is recomputed from them.
     recalcExtents();
     setModified();
 }// rotate

 //-------------------------------------------------
 // DOORS
 // the doors stored here are saved to file with the room
 //-------------------------------------------------
 public void addDoor(String dname, ElementAddress daddr1, ElementAddress daddr2)
 { doors.addElement(new Door(dname, daddr1, daddr2)); }

 public void addDoor(Door aDoor) { doors.addElement(aDoor); }

 public Door findDoorWithDoorFace(String doorFaceName)
 { for (Enumeration e = doors.elements(); e.hasMoreElements(); )
   { Door door = (Door) e.nextElement();
     // Matches a door through either of its two faces.
     if (door.getDoorFace1Name().equals(doorFaceName) ||
         door.getDoorFace2Name().equals(doorFaceName))
       return door;
  }// for
  return null; 
 }// findDoorWithDoorFace

 //---------------------------------------------------------
 //  MOO REPRESENTATION OF THE ROOM
 //  Included fields:
 //  MOORoomName, MOORoomDescription
 //   adjacent Rooms
 //---------------------------------------------------------

 public void setStart(DrawableVertex startVertex) 
 { start = startVertex; }

 public String getMOORoomName() { return MOORoomName; }

 public void setMOORoomName(String name) { MOORoomName = name; }

 public String getMOORoomDescription() { return MOORoomDescription; }

 public void setMOORoomDescription(String description) { MOORoomDescription = description; }

 public String getAdjacentRoomsString()
 { String adjacentRoomStr = new String();
   String delimitingComma = "";
   for (int i = 0; i < adjacentRooms.size(); i++)
   { if (i > 0) delimitingComma = ",";
     // Unlike the saved form, each ID here is prefixed with '#'. For example, ["12","34"] gives
     // "#12,#34". An empty list gives "".
     adjacentRoomStr += delimitingComma + "#" + (String) adjacentRooms.elementAt(i);
   } // for
   return adjacentRoomStr;
 } // getAdjacentRoomsString

 public Vector getAdjacentRooms() { return adjacentRooms; }

 public void setAdjacentRooms(Vector adjacentRoomIds) { adjacentRooms = adjacentRoomIds; }
 
 public void addAdjacentRoom(String roomID) { adjacentRooms.addElement(roomID); }
 
 public void replaceExitReferences(String oldRoomName, String newRoomName)
 { Wall wall;
   String thisRoomID, thisElementName;
   for (Enumeration e = walls.elements(); e.hasMoreElements(); )
   { wall  = (DrawableWall) e.nextElement();
     if (wall instanceof ExitWall)
     { ExitWall exitWall = (ExitWall) wall;    
       // address of front region
       ElementAddress frontAddress = exitWall.getFrontRegionAddress();
       if ((thisRoomID = frontAddress.getRoomID()) != null)
       { if (thisRoomID.equals(oldRoomName))
           frontAddress.setRoomID(newRoomName);
         if ((thisElementName = frontAddress.getElementName()) != null)
           if (thisElementName.startsWith(oldRoomName)) 
             frontAddress.setElementName(newRoomName + thisElementName.substring(oldRoomName.length()));
       }// if front address
       // address of back region
       ElementAddress backAddress = exitWall.getBackRegionAddress();
       if ((thisRoomID = backAddress.getRoomID()) != null)
       { if (thisRoomID.equals(oldRoomName))
           backAddress.setRoomID(newRoomName);
         if ((thisElementName = backAddress.getElementName()) != null)
           if (thisElementName.startsWith(oldRoomName)) 
             backAddress.setElementName(newRoomName + thisElementName.substring(oldRoomName.length()));
       }// if back address
     }//if
   }//for
 }// replaceExitReferences

 float getMinX() { return minX; }
 float getMinY() { return minY; }
 float getMaxX() { return maxX; }
 float getMaxY() { return maxY; }

}// Room
