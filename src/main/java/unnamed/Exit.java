package unnamed;

import java.awt.Frame;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An Exit is a room element whose named regions are doorways and whose named walls are door faces.
 * With exactly one named wall it counts as a portal.
 */
public class Exit extends Room
{
   /**
    * The world/room/door that this exit leads to.
    */
   protected String toWorldName = null;
   protected String toRoomName = null;
   protected String toDoorName = null;

   protected Door door = null;
   /**
    * The specs and room names start empty rather than null, so getMOOExitSpec never yields "null".
    */
   protected String room1ToRoom2Spec = new String();
   protected String room2ToRoom1Spec = new String();
   protected String room1Name = new String();
   protected String room2Name = new String();

   /**
    * recalcExtents -- Calculate the extents of all of the points in all of the
    * walls of the room. This method relies on all the Vertices being correct.
    */
   public void recalcExtents()
   {
      // Obviously these are way out of range.
      minX = Float.POSITIVE_INFINITY;
      minY = Float.POSITIVE_INFINITY;
      maxX = Float.NEGATIVE_INFINITY;
      maxY = Float.NEGATIVE_INFINITY;

      // Loop through the walls, find the min/max.
      Vertex vert;
      // With no walls the minimums stay at positive infinity and the maximums at negative
      // infinity.
      for(Enumeration en = walls.elements();en.hasMoreElements();) {
         DrawableWall wall = (DrawableWall)en.nextElement();

         vert = wall.getFromVertex();
         if(vert.getX() > maxX) maxX = vert.getX();
         if(vert.getX() < minX) minX = vert.getX();
         if(vert.getY() > maxY) maxY = vert.getY();
         if(vert.getY() < minY) minY = vert.getY();

         vert = wall.getToVertex();
         if(vert.getX() > maxX) maxX = vert.getX();
         if(vert.getX() < minX) minX = vert.getX();
         if(vert.getY() > maxY) maxY = vert.getY();
         if(vert.getY() < minY) minY = vert.getY();
      }
   }


   /**
    * Draw the real object on the screen so the user can see it.
    */
   public void draw(Graphics g,boolean selected) {
      super.draw(g,selected);
   }


   /**
    * Set the name of the world this exit leads to.
    *
    * @param name The name of the world this exit leads to.
    */
   public void setToWorldName(String name) {
      toWorldName = name;
   }


   /**
    * Set the name of the room this exit leads to.
    *
    * @param name The name of the room this exit leads to.
    */
   public void setToRoomName(String name) {
      toRoomName = name;
   }


   /**
    * Set the name of the door this exit leads to.
    *
    * @param name The name of the door this exit leads to.
    */
   public void setToDoorName(String name) {
      toDoorName = name;
   }


   /**
    * isPortal -- does this Exit have exactly one named (door) wall element.
    * (This is a very special kind of Exit: a portal.)
    *
    * @return true if this Exit is a portal
    */
   public boolean isPortal()
   {
      // Count the named walls; exactly one makes a portal.
      int i=0;
      // Only walls with a name count. Zero named walls, or two or more, means not a portal; an
      // empty wall list gives false.
      for(Enumeration en = walls.elements();en.hasMoreElements();) {
         DrawableWall wall = (DrawableWall)en.nextElement();
         if(wall.getName() != null) // only exit walls have names.
            ++i;
      }

      if(i == 1)
         return true;
      else
         return false;
   }


   /**
    * Bring up the GUI dialog that will change the properties of this exit.
    *
    * @param f The Frame to use make the name of the new window.
    */
   public void editProperties(Frame f)
   {
      // This branch needs door to be set and face 1's name to match a wall of this exit, as dw and
      // the textures below are used without a null check.
      if(isPortal()) {
         PortalDialog portalDialog = new PortalDialog(f,"Edit Portal Properties");

         // Initialize the dialog.
         portalDialog.bottomHeight = new Float(getFloorHeight());
         portalDialog.topHeight = new Float(getCeilingHeight());

         portalDialog.floorTexture = getFloorTexture();
         // Each texture name must already have a Texture here, since its filename is read
         // directly.
         portalDialog.floorTextureFilename = getTexture(portalDialog.floorTexture).getFilename();
         portalDialog.ceilingTexture = getCeilingTexture();
         portalDialog.ceilingTextureFilename = getTexture(portalDialog.ceilingTexture).getFilename();
         portalDialog.wallTexture = getWallTexture();
         portalDialog.wallTextureFilename = getTexture(portalDialog.wallTexture).getFilename();

         // Initialize the door stuff.
         ElementAddress ea1 = door.getDoorFace1();
         ElementAddress ea2 = door.getDoorFace2();
         portalDialog.doorName = ea1.getElementName();
         DrawableWall dw = findNamedWall(portalDialog.doorName);
         portalDialog.doorTexture = dw.getWallTexture();
         portalDialog.doorTextureFilename = getTexture(portalDialog.doorTexture).getFilename();

         // Parse the toWorld information
         String dnsname = ea2.getDNSName();
         String port = ea2.getPort();
         // A remote world shows as DNS name and port joined by an underscore, e.g. "mud" and
         // "7777" give "mud_7777". If either is null the dialog shows "home".
         if(dnsname != null && port != null)
            portalDialog.toWorld = dnsname + "_" + port;
         else
            portalDialog.toWorld = "home";
         portalDialog.toRoom = ea2.getRoomID();
         portalDialog.toDoor = ea2.getElementName();

         // FIXME -- I hate this cast. This sucks.
         portalDialog.worldList = ((ehed)f).getWorldList();

         // Show the dialog, and if they hit the cancel button then we just bail.
         if(portalDialog.showDialog()) {
            // Make us as modified.
            setModified();

            // Set the height, and region (floor/ceiling) textures.
            setFloorHeight(portalDialog.bottomHeight);
            setCeilingHeight(portalDialog.topHeight);

            // Set the various textures to what the user set them to.
            setFloorTexture(portalDialog.floorTexture);
            // An unknown texture name is added as a new Texture tagged with its kind. A known one
            // only gets its filename replaced.
            Texture t = getTexture(portalDialog.floorTexture);
            if(t != null) // FIXME do something better here where we error out.
               t.setFilename(portalDialog.floorTextureFilename);
            else
               addTexture(new Texture(portalDialog.floorTexture,portalDialog.floorTextureFilename,"floortexture"));
            setCeilingTexture(portalDialog.ceilingTexture);
            Texture tce = getTexture(portalDialog.ceilingTexture);
            if(tce != null) // FIXME do something better here where we error out.
               tce.setFilename(portalDialog.ceilingTextureFilename);
            else
               addTexture(new Texture(portalDialog.ceilingTexture,portalDialog.ceilingTextureFilename,"ceilingtexture"));
            setWallTexture(portalDialog.wallTexture);
            Texture tw = getTexture(portalDialog.wallTexture);
            if(tw != null) // FIXME do something better here where we error out.
               tw.setFilename(portalDialog.wallTextureFilename);
            else
               addTexture(new Texture(portalDialog.wallTexture,portalDialog.wallTextureFilename,"walltexture"));

            // The door wall was found by the old name above. The new name goes to both face 1 and
            // that wall so they keep matching.
            String dname = portalDialog.doorName;
            String dtexture = portalDialog.doorTexture;
            ea1.setElementName(dname);
            dw.setName(dname);
            dw.setWallTexture(dtexture);
            Texture td = getTexture(portalDialog.doorTexture);
            if(td != null) // FIXME do something better here where we error out.
               td.setFilename(portalDialog.doorTextureFilename);
            else
               addTexture(new Texture(portalDialog.doorTexture,portalDialog.doorTextureFilename,"walltexture"));


            // The world is a special case, with the strange "home"
            // world.
            String toWorld = portalDialog.toWorld;
            String toRoom = portalDialog.toRoom;
            String toDoor = portalDialog.toDoor;
            String toDNSName = World.parseOutDNSName(toWorld);
            String toPort = World.parseOutPort(toWorld);
            // Both parts must parse for a remote world; otherwise only "home", in any letter case,
            // is accepted.
            if(toDNSName != null && toPort != null) {
               ea2.setDNSName(toDNSName);
               ea2.setPort(toPort);
               ea2.setRoomID(toRoom);
            } else {
               // Only parse the toWorld if it *isn't* "home".
               if(!toWorld.toLowerCase().equals("home")) {
                  // Returning here leaves the heights, textures and door name already applied
                  // above in place. Only ea2 keeps its old values.
                  NotifyUser.error("Illegal world name: " + toWorld + ". Data not changed.");
                  return;
               }

               // The door faces to "home", the default world.
               ea2.setDNSName(null);
               ea2.setPort(null);
               ea2.setRoomID("0");
            }
            // The target door name is written whether the world is remote or "home".
            ea2.setElementName(toDoor);

            // Do we merge with the opposing room?
            if(portalDialog.mergeWithRoom) {
               // Pull our stuff into the room on the other side.
               mergeToRoom();

               // Remove us from the world, since we are now
               // an integral component of another room...
               thisWorld.removeRoom(this);
            }
         }
      } else { // it is a regular exit
         ExitDialog exitDialog = new ExitDialog(f,"Edit Exit Properties");

         // Initialize the dialog.
         exitDialog.bottomHeight = new Float(getFloorHeight());
         exitDialog.topHeight = new Float(getCeilingHeight());

         exitDialog.floorTexture = getFloorTexture();
         exitDialog.floorTextureFilename = getTexture(exitDialog.floorTexture).getFilename();
         exitDialog.ceilingTexture = getCeilingTexture();
         exitDialog.ceilingTextureFilename = getTexture(exitDialog.ceilingTexture).getFilename();
         exitDialog.wallTexture = getWallTexture();
         exitDialog.wallTextureFilename = getTexture(exitDialog.wallTexture).getFilename();

         // Map in the room names / exit specs
         exitDialog.room1Name = room1Name;
         exitDialog.room2Name = room2Name;
         exitDialog.room1ToRoom2Spec = room1ToRoom2Spec;
         exitDialog.room2ToRoom1Spec = room2ToRoom1Spec;

         // Show the dialog, and if they hit the cancel button then we just bail.
         if(exitDialog.showDialog()) {
            // Make us as modified.
            setModified();

            // Set the height, and region (floor/ceiling) textures.
            setFloorHeight(exitDialog.bottomHeight);
            setCeilingHeight(exitDialog.topHeight);
            // In the regular-exit branch the exit specs are stored back along with heights and
            // textures. No door or target world is involved.
            setRoom1ToRoom2Spec(exitDialog.room1ToRoom2Spec);
            setRoom2ToRoom1Spec(exitDialog.room2ToRoom1Spec);

            // Set the various textures to what the user set them to.
            setFloorTexture(exitDialog.floorTexture);
            Texture t = getTexture(exitDialog.floorTexture);
            if(t != null) // FIXME do something better here where we error out.
               t.setFilename(exitDialog.floorTextureFilename);
            else {
               addTexture(new Texture(exitDialog.floorTexture,exitDialog.floorTextureFilename,"floortexture"));
            }
            setCeilingTexture(exitDialog.ceilingTexture);
            Texture tce = getTexture(exitDialog.ceilingTexture);
            if(tce != null) // FIXME do something better here where we error out.
               tce.setFilename(exitDialog.ceilingTextureFilename);
            else
               addTexture(new Texture(exitDialog.ceilingTexture,exitDialog.ceilingTextureFilename,"ceilingtexture"));
            setWallTexture(exitDialog.wallTexture);
            Texture tw = getTexture(exitDialog.wallTexture);
            if(tw != null) // FIXME do something better here where we error out.
               tw.setFilename(exitDialog.wallTextureFilename);
            else
               addTexture(new Texture(exitDialog.wallTexture,exitDialog.wallTextureFilename,"walltexture"));
         }
      }
   }


   /**
    * getFloorHeight -- Assuming there is only one region to an exit, obtain the floor height from
    * it. If you have multiple regions, then your exit is boned anyway, so this
    * function will return the first value we get.
    * 
    * @return The height of the floor in this exit.
    */
   public float getFloorHeight()
   {
      // Only the first named region counts; unnamed regions are plain room parts. With no named
      // region the height is 0.
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         // Ah, look, a normal mud-room.
         if(reg.getName() == null)
            continue;
         return reg.getFloorHeight();
      }

      // Give up, just return 0.
      return 0.0f;
   }


   /**
    * setFloorHeight -- Set the height of the floor in an exit.
    * 
    * @param height The new height of the floor in this exit.
    */
   public void setFloorHeight(float height)
   {
      // Only named regions, the doorway, take the floor height. Unnamed regions are skipped here,
      // unlike in setCeilingHeight.
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         if(reg.getName() == null)
            continue;
         reg.setFloorHeight(height);
      }
   }


   /**
    * getCeilingHeight -- Assuming there is only one region to an exit, obtain the ceiling height from
    * it. If you have multiple regions, then your exit is boned anyway, so this
    * function will return the first value we get.
    *
    * @return The height of the ceiling in this exit.
    */
   public float getCeilingHeight()
   {
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         if(reg.getName() == null)
            continue;
         return reg.getCeilHeight();
      }

      // Give up, just return 0.
      return 0.0f;
   }


   /**
    * setCeilingHeight -- Set the height of the ceiling in an exit.
    *
    * @param height The new height of the ceiling in this exit.
    */
   public void setCeilingHeight(float height)
   {
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         // Every region gets the new ceiling height. Unnamed regions also get it as their floor
         // height, leaving floor equal to ceiling, while the named doorway keeps its floor.
         reg.setCeilHeight(height);
         if(reg.getName() == null) {
            // Not an exit, this is a normal room, it's ceiling height is also it's floor height.
            reg.setFloorHeight(height);
         }
      }
   }


   /**
    * getFloorTexture -- get the name of the texture mapped to the floor of this exit.
    *
    * @return name of texture for the floor of this exit.
    */
   public String getFloorTexture()
   {
      // Assumes there is only one region. Otherwise you have more luck than
      // skill.
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         if(reg.getName() == null)
            continue;
         return reg.getFloorTexture();
      }
      return null;
   }


   /**
    * setFloorTexture -- Set the name of the texture mapped to the floor of this room.
    *
    * @param texture The name of the texture to use for the floor of this exit.
    */
   public void setFloorTexture(String texture)
   {
      // Set the floor textures of all the regions in this exit element.
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         // Unlike the getter, this sets every region, named or not.
         Region reg = (Region)en.nextElement();
         reg.setFloorTexture(texture);
      }
   }


   /**
    * getCeilingTexture -- get the name of the texture mapped to the ceiling of this room.
    *
    * @return name of texture for the ceiling of this room.
    */
   public String getCeilingTexture()
   {
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         if(reg.getName() == null)
            continue;
         return reg.getCeilingTexture();
      }
      return null;
   }


   /**
    * setCeilingTexture -- Set the name of the texture mapped to the ceiling of this room.
    *
    * @param texture The name of the texture to use for the ceiling.
    */
   public void setCeilingTexture(String texture)
   {
      for(Enumeration en = regions.elements();en.hasMoreElements();) {
         Region reg = (Region)en.nextElement();
         reg.setCeilingTexture(texture);
      }
   }


   /**
    * getWallTexture -- get the name of the texture mapped to walls of this room.
    *
    * @return name of texture for the walls of this room.
    */
   public String getWallTexture()
   {
      // Returns the texture of the first unnamed wall, since named walls are doorways. It is null
      // if every wall is named or there are no walls.
      for(Enumeration en = walls.elements();en.hasMoreElements();) {
         DrawableWall wa = (DrawableWall)en.nextElement();
         if(wa.getName() != null)
            continue; // Not a wall, this is just a doorway.
         return wa.getWallTexture();
      }
      return null;
   }


   /**
    * setWallTexture -- Set the name of the texture mapped to walls of this exit.
    *
    * @param texture The name of the texture to use for the walls.
    */
   public void setWallTexture(String texture)
   {
      // Only unnamed walls change. Doorway walls keep their own texture, which the portal dialog
      // sets separately.
      for(Enumeration en = walls.elements();en.hasMoreElements();) {
         DrawableWall wa = (DrawableWall)en.nextElement();
         if(wa.getName() != null)
            continue; // Not a wall, this is just a doorway.
         wa.setWallTexture(texture);
      }
   }


   /**
    * addDoor -- Add a door to this exit. This will transform this exit
    * into a portal in the process (somebody else has to check when they
    * go to write an exit out to MOO/Pike there aren't more then one door).
    *
    * @param doorName The name of the door to attach to this exit.
    * @param wall1 The first wall of the exit to attach the door to.
    * @param wall2 The second wall of the exit to attach the door to.
    * @param region The pivot region of this door, the region that blocks passage
    *               when closed, and no longer blocks when open.
    */
   public void addDoor(String doorName,DrawableWall wall1,DrawableWall wall2,Region region)
   {
      // This is a little complicated since we aren't given an ElementAddress.
      door = new Door(doorName,
                         new ElementAddress(getName(),wall1.getName()),
                         new ElementAddress(getName(),wall2.getName()));
      // We also want to add the two walls that are the sides of this
      // Exit to the wall list.
      this.addWall(wall1);
      // Both side walls join this exit's wall list. The door addresses built above use this exit's
      // name and each wall's name.
      this.addWall(wall2);

      // The door needs to make the pivot region triggered when open, otherwise
      // it just isn't any good.
      region.setTrigger(doorName);
   }


   /**
    * addDoor -- Add a door to this exit. This will transform this exit
    * into a portal in the process (somebody else has to check when they
    * go to write an exit out to MOO/Pike though that there is only one door).
    *
    * @param doorName The name of the door to attach to this exit.
    * @param addr1 The ElementAddress of the door's first walllike halfface.
    * @param addr2 The ElementAddress of the door's second walllike halfface.
    */
   public void addDoor(String doorName,ElementAddress addr1,ElementAddress addr2)
   {
      // This form only records the door; it adds no walls and sets no trigger region.
      door = new Door(doorName,addr1,addr2);
   }


   /**
    * getEhStrings -- add some strings of our own to the ones that the superclass
    * produces for us. Like a whole Door, if we have one.
    */
   protected Vector getEhStrings()
   {
      // The door, if any, follows the superclass lines under a "; DOORS" header.
      Vector v = super.getEhStrings();

      // Add the doors we might have...
      if(door != null) {
         v.addElement(new String("; DOORS"));
         v.addElement(door.getEhString());
      }

      return v;
   }


   /**
    * splitWall -- split an exit wall element in two segments joined at a vertex.
    *
    * @param wall The wall element to split into two pieces.
    * @param vertex The vertex to split the wall element over.
    */
   public void splitWall(DrawableWall wall, Vertex vertex)
   {
      // Save the stuff from the old exit wall.
      DrawableExit exit = ((DrawableExit)wall);
      // The cast requires an exit wall. The old end address and vertex are read before the wall is
      // shortened, because the new second half takes both over.
      ElementAddress ea = exit.getToVertexAddress();
      Vertex to_vertex = exit.getToVertex();

      // Add a new vertex to the vertex list for this element.
      addVertex(vertex);

      // Set the to_vertex of the existing exit wall to this new vertex.
      exit.setToVertexAddress(null);
      // The first half now ends at the new vertex, which belongs to this exit and so has no
      // address.
      exit.setToVertex(vertex);

      // Make a new exit from vertex to the end of the old one.
      DrawableWall new_wall;
      // The second half starts at the new vertex, reuses the old end address and both regions, and
      // gets the old wall's texture.
      new_wall = new DrawableExit(vertex.getIndex(),
                                  (DrawableVertex)vertex,
                                  ea,
                                  exit.getFrontRegion(),
                                  exit.getBackRegion(),
                                  this);
      new_wall.setToVertex(to_vertex);

      // Set the wall texture of the new wall.
      new_wall.setWallTexture(exit.getWallTexture());

      // Add the new wall to the wall list.
      addWall(new_wall);
   }


   /**
    * findDoorWithDoorFace -- given an elementname of a walllike halfface,
    * check if we've got a Door and that doorface is part of it.
    *
    * @param doorFaceName The name of the halfface we are looking for.
    */
   public Door findDoorWithDoorFace(String doorFaceName)
   {
      // Right now, there either isn't a door in this exit, or there is one,
      // since an Exit is its own thing.
      if(door != null) {
         // Both door face names are compared with equals, so they must be non-null. A null
         // doorFaceName matches nothing.
         if(door.getDoorFace1Name().equals(doorFaceName) ||
            door.getDoorFace2Name().equals(doorFaceName))
            return door;
      }
      return null;
   }


   /**
    * findConnectedRooms -- find the rooms that are connected by the first exit wall
    * of this exit. Only rooms that exist in the world are returned.
    * 
    * @return A Vector containing the Rooms that can be transited through us.
    */
   public Vector findConnectedRooms()
   {
      // Only the first exit wall is examined, because the method returns inside the loop. Each end
      // with an address may add a room, so there are at most two entries. The same room appears
      // twice if both ends name it, and rooms not found are left out.
      Vector v = new Vector();
      for(Enumeration en = walls.elements();en.hasMoreElements();) {
         DrawableWall wall = (DrawableWall)en.nextElement();
         if(!(wall instanceof DrawableExit)) continue;

         // Get the room id that the wall connects to.
         ElementAddress ea;
         ea = ((DrawableExit)wall).getFromVertexAddress();
         if(ea != null) {
            String id = ea.getRoomID();
            // Get the Room.
            Room r = thisWorld.findRoom(id);
            // Add the room to the List.
            if(r != null)
               v.addElement(r);
         }
         ea = ((DrawableExit)wall).getToVertexAddress();
         if(ea != null) {
            String id = ea.getRoomID();
            // Get the Room.
            Room r = thisWorld.findRoom(id);
            // Add the room to the List.
            if(r != null)
               v.addElement(r);
         }
         return v;
      }
      return v;
   }


   /**
    * findConnectedRoom -- find the room that is connected by an exit. This may
    * mean that it finds a room that doesn't actually exist, i.e. when one of these
    * exits sets it's own room_id (meaning it is an entry), then it's other doorface
    * won't be valid...
    * 
    * @return A Room that can be transited through this exit.
    */
   public Room findConnectedRoom()
   {
      for(Enumeration en = walls.elements();en.hasMoreElements();) {
         DrawableWall wall = (DrawableWall)en.nextElement();
         if(!(wall instanceof DrawableExit)) continue;

         // Get the room id that the wall connects to.
         ElementAddress ea;
         // The from address is preferred; the to address is used only when it is null, and one of
         // them must be set. The result is null if the world has no room by that ID.
         ea = ((DrawableExit)wall).getFromVertexAddress();
         if(ea == null)
            ea = ((DrawableExit)wall).getToVertexAddress();
         String id = ea.getRoomID();
         // Get the Room.
         Room r = thisWorld.findRoom(id);
         return r;
      }
      return null;
   }


   /**
    * getExitRegion -- this method only makes sense on Exits, since the "real"
    *                  regions of an exit have real regions and fake ones. The
    *                  fake (named) region is the doorway joining two rooms.
    *
    *  @return The fake region that is really the doorway joining two rooms.
    */
   public Region getExitRegion()
   {
      // Returns the first named region, the doorway, or null if every region is unnamed.
      int count = regions.size();
      for(int i=0;i<count;++i) {
         Region rg = (Region)regions.elementAt(i);
         if(rg.getName() != null)
            return rg;
      }
      return null;
   }


   /**
    * mergeToRoom -- fold the contents of the portal room (an Exit element) into the
    * room on the other side of the portal (an entry room element), as if the portal
    * room had no boundaries.
    */
   public void mergeToRoom()
   {
      if(!isPortal()) {
         NotifyUser.error("Only portals can be merged.");
         return;
      }

      // Get the room we are facing.
      // FIXME Handle the case of the nonexistant room being referenced by the door.
      Room r = findConnectedRoom();

      // Add all of our vertices to the connected room.
      int count = vertices.size();
      // The vertex objects themselves are added to r, so this exit and r share them afterwards.
      for(int i=0;i<count;++i) {
         DrawableVertex v = (DrawableVertex)vertices.elementAt(i);
         r.addVertex(v);
      }

      // Add all of the regions we have.
      Region exit_region = null;
      count = regions.size();
      for(int i=0;i<count;++i) {
         // If more than one region is named, the last one seen becomes exit_region. Every region,
         // named or not, moves into r.
         Region rg = (Region)regions.elementAt(i);
         if(rg.getName() != null)
            exit_region = rg;
         r.addRegion(rg);
         // Let's get some additional texture information in there.
         String str = rg.getFloorTexture();
         // A texture is copied only when r has none by that name, so r's existing definitions win.
         if(r.getTexture(str) == null)
            r.addTexture(getTexture(str));
         str = rg.getCeilingTexture();
         if(r.getTexture(str) == null)
            r.addTexture(getTexture(str));
      }

      // Replace the connected room's exit wall to our region with a regular wall.
      DrawableWall wall1 = r.findExitWallReferencingRegion(exit_region.getName());
      // The exit wall in r was looked up by this region's name just above, so the name may only be
      // cleared after that lookup. From here on the region is an ordinary part of r.
      exit_region.setName(null); // No longer is this an exit, we are part of the room, not the room exit.
      // We need to change the "doorwall" of the portal room from an exit to a rectangular wall, in toto.
      // Otherwise external rooms wont be able to see into/through this room.
      Vertex doorFrom = wall1.getFromVertex();
      Vertex doorTo = wall1.getToVertex();
      Region fr = wall1.getFrontRegion();
      r.removeWall(wall1);
      // The door wall is rebuilt as a plain wall from r's front region to the former doorway
      // region. It keeps its vertices and texture, so r no longer treats it as an exit.
      DrawableWall doorWall = new DrawableWall(doorFrom.getIndex(),doorTo.getIndex(),doorFrom,doorTo,fr,exit_region);
      doorWall.setWallTexture(wall1.getWallTexture());
      r.addWall(doorWall);

      // Add the walls
      count = walls.size();
      for(int i=0;i<count;++i) {
         DrawableWall wall = (DrawableWall)walls.elementAt(i);
         // Exit walls of this element become plain walls with the former doorway region in front.
         // Their names are dropped, so none of them stays an exit in r.
         if(wall instanceof DrawableExit) {
            // We need to turn this exit, into a normal wall, so that this room
            // is displayed within it's room_exits when written.
            Vertex vfrom = wall.getFromVertex();
            Vertex vto = wall.getToVertex();
            DrawableWall wall2 = new DrawableWall(vfrom.getIndex(),vto.getIndex(),vfrom,vto,exit_region,wall.getBackRegion());
            wall2.setWallTexture(wall.getWallTexture());

            // We no longer want to pick up the name, we don't want to be an exit.
            r.addWall(wall2);
            // Copy over any textures the room doesn't have yet.
            String str = wall.getWallTexture();
            if(r.getTexture(str) == null)
               r.addTexture(getTexture(str));
            str = wall.getBackRegion().getFloorTexture();
            if(r.getTexture(str) == null)
               r.addTexture(getTexture(str));
            str = wall.getBackRegion().getCeilingTexture();
            if(r.getTexture(str) == null)
               r.addTexture(getTexture(str));
         } else {
            Vertex vfrom = wall.getFromVertex();
            Vertex vto = wall.getToVertex();
            // Other walls keep their name and front region and are handed over to r. Only this
            // branch reassigns the wall's room.
            DrawableWall wall2 = new DrawableWall(vfrom.getIndex(),vto.getIndex(),vfrom,vto,wall.getFrontRegion(),wall.getBackRegion(),wall.getName());
            wall2.setWallTexture(wall.getWallTexture());

            r.addWall(wall2);
            // Copy over any textures the room doesn't have yet.
            String str = wall.getWallTexture();
            if(r.getTexture(str) == null)
               r.addTexture(getTexture(str));
            str = wall.getBackRegion().getFloorTexture();
            if(r.getTexture(str) == null)
               r.addTexture(getTexture(str));
            str = wall.getBackRegion().getCeilingTexture();
            if(r.getTexture(str) == null)
               r.addTexture(getTexture(str));

            // The new wall belongs to the merged room now.
            // FIXME -- This is UGLY, very UGLY, but I don't really want to refactor this mess just now.
            wall2.setRoom(r);
         }
      }

      // Add a door to the room structure (which represents this element), so that
      // we don't actually lose it.
      door.getDoorFace1().setRoomID(r.getName());
      // Face 1 was re-addressed to r just above, so the door stays reachable once this element is
      // removed from its world.
      r.addDoor(door);

      // Mark it as modified, since it really needs to be saved.
      r.setModified();
      setModified();
   }


   /**
    * setRoom1Name -- Set the room1Name attribute of this exit with the name of the
    * room.
    */
   public void setRoom1Name(String room)
   {
      room1Name = room;
   }


   /**
    * getRoom1Name -- return the room1Name attribute that contains the name of the
    * first room listed in a room_exits section of a MUD world source code file.
    */
   public String getRoom1Name()
   {
      return room1Name;
   }


   /**
    * setRoom2Name -- Set the room2Name attribute of this exit with the name of the
    * room.
    */
   public void setRoom2Name(String room)
   {
      room2Name = room;
   }


   /**
    * getRoom2Name -- return the room2Name attribute that contains the name of the
    * second room listed in a room_exits section of a MUD world source code file.
    */
   public String getRoom2Name()
   {
      return room2Name;
   }


   /**
    * setRoom1ToRoom2Spec -- Set the name of the MOO/Pike exit spec that leaves
    * the first room listed in the room names of a room_exits section of a MUD
    * source file and goes to the corrensponding exit in the second room.
    *
    * @param spec Set the exit spec that leaves and goes to the other room, it
    * 	          will be something like: north north|south
    */
   public void setRoom1ToRoom2Spec(String spec)
   {
      room1ToRoom2Spec = spec;
   }


   /**
    * getRoom1ToRoom2Spec -- Return the name of the MOO/Pike exit spec that leaves
    * the first room listed in the room names of a room_exits section of a MUD
    * source file and goes to the corrensponding exit in the second room.
    */
   public String getRoom1ToRoom2Spec()
   {
      return room1ToRoom2Spec;
   }


   /**
    * setRoom2ToRoom1Spec -- Set the name of the MOO/Pike exit spec that leaves
    * the second room listed in the room names of a room_exits section of a MUD
    * source file and goes to the corrensponding exit in the first room.
    *
    * @param spec Set the exit spec that leaves and goes to the other room, it
    * 	          will be something like: north north|south
    */
   public void setRoom2ToRoom1Spec(String spec)
   {
      room2ToRoom1Spec = spec;
   }


   /**
    * getRoom2ToRoom1Spec -- Return the name of the MOO/Pike exit spec that leaves
    * the second room listed in the room names of a room_exits section of a MUD
    * source file and goes to the corrensponding exit in the first room.
    */
   public String getRoom2ToRoom1Spec()
   {
      return room2ToRoom1Spec;
   }


   /**
    * getMOOExitSpec -- return a string containing the MOO/Pike exit segment 
    *                   pair that is associated with a room_exits segment in a
    *                   MUD source file.
    *
    * @return A string containing a MOO/Pike name of an exit that separates
    *         two rooms, a split segment like: north|south
    */
   public String getMOOExitSpec()
   {
      // The two specs are joined by '|', e.g. "north" and "south" give "north|south". With both
      // left empty the result is "|".
      return new String(room1ToRoom2Spec + '|' + room2ToRoom1Spec);
   }


   /**
    * replaceRoomReferences -- Look for references to the deleted room
    * in the exit walls and change them to the new room ID.
    */
   public void replaceRoomReferences(String deletedRoomID, String newRoomID)
   {
      // Step through each wall, and replace the addresses that reference
      // the room id with the new room id.
      for(Enumeration e = walls.elements();e.hasMoreElements();) {
         DrawableWall w = (DrawableWall)e.nextElement();
         if(w instanceof DrawableExit) {
            DrawableExit ex = (DrawableExit)w;

            // either end may be a vertex of this exit, with no address
            ElementAddress from = ex.getFromVertexAddress();
            // Either end may lack an address, and a null room ID is left alone.
            String roomID = (from != null) ? from.getRoomID() : null;
            if(roomID != null) {
               if(roomID.equals(deletedRoomID))
                  from.setRoomID(newRoomID);
            }

            ElementAddress to = ex.getToVertexAddress();
            // deletedRoomID must be non-null, since equals is called on it here.
            if(to != null && deletedRoomID.equals(to.getRoomID()))
               to.setRoomID(newRoomID);
         }
      }
   }


   /**
    * replaceExitReferences -- Rename the regions whose names start with the
    * old exit name so that they start with the new exit name instead.
    */
   public void replaceExitReferences(String oldExit, String newExit)
   {
      // Step through each region, and replace the exit names that
      // reference the old name with the new exit name.
      for(Enumeration e = regions.elements();e.hasMoreElements();) {
         Region r = (Region)e.nextElement();
         String name = r.getName();
         if(name != null && name.startsWith(oldExit)) {
            // Only the prefix is replaced, e.g. oldExit "e1" and newExit "x" turn "e1_a" into
            // "x_a". Any name starting with oldExit matches, so "e10" becomes "x0" too.
            name = newExit + name.substring(oldExit.length());
            r.setName(name);
         }
      }
   }


   public Exit(String n) {
      super(n);
   }
}
