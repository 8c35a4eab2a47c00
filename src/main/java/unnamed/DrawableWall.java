/*
 * Draws a room wall, hit-tests clicks on it and edits it. It maps world coordinates to pixels by
 * multiplying by the UserOptions zoom and negating y. boundingBox caches the outline used by
 * hittest. The constructors and setToVertex recompute it, so any other change to the zoom, the
 * vertex radius or a vertex leaves it stale until updateBoundingBox runs again. editProperties
 * needs room to find the door that a named wall belongs to. It then opens one of three dialogs and
 * writes the result back to walls, room textures and door addresses.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Drawable subclass containing a wall definition.
 */
public class DrawableWall
	extends Wall
	implements Drawable, HasProperties {

    /**
     * The wall's outline in zoomed pixels, used for hit testing.
     */
    protected Polygon boundingBox = new Polygon();

    /**
     * The room this wall belongs to.
     */
    protected Room room;

    /**
     * Must be set before editProperties will open any dialog; the texture helpers look textures up
     * in this room.
     */
    public void setRoom(Room aRoom) {
	room = aRoom;
    }

    /**
     * Keeps the vertex object and its index in step, then rebuilds the hit-test outline.
     */
    public void setToVertex(Vertex v) {
	toVertex = v;
	to = v.getIndex();
	updateBoundingBox();
    }

    /**
     * Nothing to resolve for a plain wall; walls given by addresses
     * override this.
     */
    public void resolveAddresses(World w) {
    }

    /**
     * Recomputes the thin polygon around the wall, in zoomed pixels
     * with y negated as on the canvas. A wall missing a vertex gets
     * an empty one.
     */
    public void updateBoundingBox() {
	// A new polygon rather than a reset one, so a wall with a missing vertex keeps an empty
	// outline that contains no point.
	boundingBox = new Polygon();
	if (fromVertex == null || toVertex == null) {
	    return;
	}
	int zoom = UserOptions.getZoom();
	int vertexRadius = UserOptions.getVertexRadius();
	// With zoom 10, radius 3 and a wall from (0,0) to (4,0): length 40, ax 0, ay 3, lx 3, ly 0.
	// The corners are (-3,3), (43,3), (43,-3) and (-3,-3), a strip 3 pixels wide on each side that
	// runs 3 pixels past each end.
	double x0 = fromVertex.getX()*zoom, y0 = -fromVertex.getY()*zoom;
	double x1 = toVertex.getX()*zoom, y1 = -toVertex.getY()*zoom;
	double length = Math.sqrt((x1-x0)*(x1-x0) + (y1-y0)*(y1-y0));
	// offsets across and along the wall, vertexRadius pixels long
	double ax = vertexRadius, ay = 0, lx = 0, ly = vertexRadius;
	// A zero-length wall keeps the defaults, which give a square 2·radius wide centred on the
	// vertex.
	if (length > 0) {
	    ax = -(y1-y0)*vertexRadius/length;
	    ay = (x1-x0)*vertexRadius/length;
	    lx = (x1-x0)*vertexRadius/length;
	    ly = (y1-y0)*vertexRadius/length;
	}
	// The corners are added in order around the strip, so the polygon does not cross itself.
	boundingBox.addPoint((int)Math.round(x0-lx+ax), (int)Math.round(y0-ly+ay));
	boundingBox.addPoint((int)Math.round(x1+lx+ax), (int)Math.round(y1+ly+ay));
	boundingBox.addPoint((int)Math.round(x1+lx-ax), (int)Math.round(y1+ly-ay));
	boundingBox.addPoint((int)Math.round(x0-lx-ax), (int)Math.round(y0-ly-ay));
    }

    /**
     * Tells if this wall is hit by the given pixel coordinates.
     */
    public boolean hittest(int px, int py) {
	// px and py must use the same zoomed, y-negated pixels as the outline.
	return boundingBox.contains(px, py);
    }

    public void draw(Graphics g) {
	int zoom = UserOptions.getZoom();
	// The int casts truncate toward zero, while the outline rounds.
	g.drawLine((int)(fromVertex.getX()*zoom), (int)(-fromVertex.getY()*zoom),
		   (int)(toVertex.getX()*zoom), (int)(-toVertex.getY()*zoom));
    }

    public void drawSelected(Graphics g) {
	// Restores the caller's colour after drawing.
	Color c = g.getColor();
	g.setColor(UserOptions.getSelectionColor());
	draw(g);
	g.setColor(c);
    }

    public PropertyList getPropertyList() {
	PropertyList list = new PropertyList("Wall");
	list.addProperty(new Property("Name", ((name!=null)?name:"unnamed")));
	list.addProperty(new Property("From vertex", vertexString(fromVertex)));
	list.addProperty(new Property("To vertex", vertexString(toVertex)));
	list.addProperty(new Property("Texture", String.valueOf(wallTexture)));
	list.addProperty(new Property("Front region",
	    ((frontRegion!=null)?String.valueOf(frontRegion.getIndex()):"unresolved")));
	list.addProperty(new Property("Back region",
	    ((backRegion!=null)?String.valueOf(backRegion.getIndex()):"unresolved")));
	return(list);
    }

    private String vertexString(Vertex v) {
	if (v == null) {
	    return "unresolved";
	}
	// Gives "a (1.0, 2.0)" for a vertex named a, or "(1.0, 2.0)" when it has no name.
	return ((v.getName()!=null)?v.getName() + " ":"") + "(" + v.getX() + ", " + v.getY() + ")";
    }

    /**
     * A named wall is a door face: edits the door wall alone, both faces
     * of a double door, or a portal door and the door it leads to.
     */
    public void editProperties(Frame aFrame) {
	if (name == null || room == null) {
	    return;
	}
	// If no door uses this face, only this wall's texture is edited.
	Door door = room.findDoorWithDoorFace(name);
	if (door == null) {
	    DoorDialog dd = new DoorDialog(aFrame, "Edit Door Properties");
	    dd.doorTexture = wallTexture;
	    dd.doorTextureFilename = getTextureFilename(wallTexture);
	    if (dd.showDialog()) {
		setDoorTexture(this, dd.doorTexture, dd.doorTextureFilename);
	    }
	    return;
	}
	ElementAddress face = door.getDoorFace1();
	ElementAddress other = door.getDoorFace2();
	// Swaps the two so that face is this wall's address and other is the far side.
	if (!name.equals(face.getElementName())) {
	    face = other;
	    other = door.getDoorFace1();
	}
	// A far side with no DNS name whose room ID is this room means both faces are found by name
	// here.
	if (other.getDNSName() == null && room.getName().equals(other.getRoomID())) {
	    // both faces are walls of this room
	    DrawableWall wall1 = room.findNamedWall(door.getDoorFace1Name());
	    DrawableWall wall2 = room.findNamedWall(door.getDoorFace2Name());
	    DoubleDoorDialog ddd = new DoubleDoorDialog(aFrame, "Edit Door Properties");
	    ddd.door1Name = wall1.getName();
	    ddd.door1Texture = wall1.getWallTexture();
	    ddd.door1TextureFilename = getTextureFilename(ddd.door1Texture);
	    ddd.door2Name = wall2.getName();
	    ddd.door2Texture = wall2.getWallTexture();
	    ddd.door2TextureFilename = getTextureFilename(ddd.door2Texture);
	    if (ddd.showDialog()) {
		setDoorTexture(wall1, ddd.door1Texture, ddd.door1TextureFilename);
		setDoorTexture(wall2, ddd.door2Texture, ddd.door2TextureFilename);
	    }
	    return;
	}
	PortalDoorDialog pd = new PortalDoorDialog(aFrame, "Edit Portal Door Properties");
	pd.doorName = name;
	pd.doorTexture = wallTexture;
	pd.doorTextureFilename = getTextureFilename(wallTexture);
	// A remote world needs both a DNS name and a port; they are joined with "_", so h and p give
	// "h_p".
	if (other.getDNSName() != null && other.getPort() != null) {
	    pd.toDNSName = other.getDNSName();
	    pd.toPort = other.getPort();
	    pd.toWorld = pd.toDNSName + "_" + pd.toPort;
	}
	else {
	    pd.toWorld = "home";
	}
	pd.toRoom = other.getRoomID();
	pd.toDoor = other.getElementName();
	pd.worldList = ((ehed)aFrame).getWorldList();
	if (pd.showDialog()) {
	    String toDNSName = World.parseOutDNSName(pd.toWorld);
	    String toPort = World.parseOutPort(pd.toWorld);
	    // Any world name that doesn't parse, other than "home" in any case, leaves every field
	    // unchanged.
	    if ((toDNSName == null || toPort == null) && !pd.toWorld.toLowerCase().equals("home")) {
		NotifyUser.error("Illegal world name: " + pd.toWorld + ". Data not changed.");
		return;
	    }
	    // The name is written to both the address and the wall, so the door face still matches
	    // this wall.
	    face.setElementName(pd.doorName);
	    setName(pd.doorName);
	    setDoorTexture(this, pd.doorTexture, pd.doorTextureFilename);
	    other.setDNSName(toDNSName);
	    other.setPort(toPort);
	    // the home world's room is "0"
	    other.setRoomID((toDNSName != null) ? pd.toRoom : "0");
	    other.setElementName(pd.toDoor);
	}
    }

    /**
     * When the room declares no such texture, the texture name itself serves as the filename.
     */
    private String getTextureFilename(String texture) {
	Texture t = room.getTexture(texture);
	return (t != null) ? t.getFilename() : texture;
    }

    // sets a door wall's texture and the room's file for it
    private void setDoorTexture(DrawableWall wall, String texture, String filename) {
	wall.setWallTexture(texture);
	// A texture the room already declares gets its file updated in place; otherwise a new
	// walltexture entry is added.
	Texture t = room.getTexture(texture);
	if (t != null)
	    t.setFilename(filename);
	else
	    room.addTexture(new Texture(texture, filename, "walltexture"));
	room.setModified();
    }

    DrawableWall(int from, int to, Vertex fromVertex, Vertex toVertex,
		 Region frontRegion, Region backRegion, String aName,
		 double xscale, double yscale, double xphase, double yphase) {
	super(from, to, fromVertex, toVertex, frontRegion, backRegion, aName,
	      xscale, yscale, xphase, yphase);
	// The outline uses the zoom and vertex radius in effect at construction.
	updateBoundingBox();
    }

    DrawableWall(int from, int to, Vertex fromVertex, Vertex toVertex,
		 Region frontRegion, Region backRegion,
		 double xscale, double yscale, double xphase, double yphase) {
	// A null name makes a plain wall, not a door face.
	this(from, to, fromVertex, toVertex, frontRegion, backRegion, null,
	     xscale, yscale, xphase, yphase);
    }

    /**
     * Constructs a wall with the translator's default scale and phase.
     */
    DrawableWall(int from, int to, Vertex fromVertex, Vertex toVertex,
		 Region frontRegion, Region backRegion, String aName) {
	this(from, to, fromVertex, toVertex, frontRegion, backRegion, aName,
	     0.05, 0.12, 0.0, 0.0);
    }

    DrawableWall(int from, int to, Vertex fromVertex, Vertex toVertex,
		 Region frontRegion, Region backRegion) {
	this(from, to, fromVertex, toVertex, frontRegion, backRegion, (String)null);
    }
}
