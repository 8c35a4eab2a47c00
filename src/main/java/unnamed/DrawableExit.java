package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Drawable subclass containing an exit wall. An exit wall is a special
 * kind of wall whose end vertices may be given by ElementAddresses,
 * which can refer to named vertices in other rooms. This class also
 * stores a pointer to the room where this exit wall belongs, in the
 * attribute room.
 */
public class DrawableExit extends DrawableWall {

    /**
     * Address of the vertex at one end of the exit.
     */
    protected ElementAddress fromVertexAddress = null;

    /**
     * Address of the vertex at the other end of the exit.
     */
    protected ElementAddress toVertexAddress = null;

    /**
     * Pointer to the room where this exit belongs to.
     */
    private Room room;

    /**
     * Resolves the element addresses <code>fromVertexAddress</code> and
     * <code>toVertexAddress</code> into the vertices
     * <code>fromVertex</code> and <code>toVertex</code>.
     * Index-based addresses are looked up in this exit's room,
     * name-based addresses in the addressed room of the world.
     */
    public void resolveAddresses(World w) {
	if (fromVertexAddress != null) {
	    Integer i = fromVertexAddress.getElementIndex();
	    // Index addresses ignore any room in the address and always look in this exit's own room,
	    // so room must be set before this runs.
	    if (i != null) {
		fromVertex = room.getVertex(i.intValue());
	    } else {
		String roomid = fromVertexAddress.getRoomID();
		String elementname = fromVertexAddress.getElementName();
		Room rm = w.findRoom(roomid);
		// An unknown room or vertex name leaves the previous end vertex in place, with no error.
		if (rm != null) {
		    Vertex v = rm.findNamedVertex(elementname);
		    if (v != null) {
			fromVertex = v;
		    }
		}
	    }
	}
	if (toVertexAddress != null) {
	    Integer i = toVertexAddress.getElementIndex();
	    if (i != null) {
		toVertex = room.getVertex(i.intValue());
	    } else {
		String roomid = toVertexAddress.getRoomID();
		String elementname = toVertexAddress.getElementName();
		Room rm = w.findRoom(roomid);
		if (rm != null) {
		    Vertex v = rm.findNamedVertex(elementname);
		    if (v != null) {
			toVertex = v;
		    }
		}
	    }
	}

	// Called even when nothing was resolved, so the box follows whatever ends the exit now has.
	updateBoundingBox();
    }

    /**
     * Draws the exit using its two end points.
     * 
     * @param g The graphic object used to draw the exit on a canvas.
     */
    public void draw(Graphics g) {
	// An exit with an unresolved end is not drawn at all.
	if (fromVertex == null || toVertex == null) {
	    return;
	}
        int zoom = UserOptions.getZoom();

	Color c = g.getColor();
	g.setColor(Color.pink);
	// Y is negated, so world y grows upward on screen; at zoom 4, a vertex at (2, 3) is drawn at
	// (8, -12).
	g.drawLine((int)(fromVertex.getX()*zoom),
		   (int)(-fromVertex.getY()*zoom),
		   (int)(toVertex.getX()*zoom),
		   (int)(-toVertex.getY()*zoom));
	// Restores the caller's colour so later drawing is not pink.
	g.setColor(c);
    }

    public String getEhString() {
	String fromString;
	if (fromVertexAddress != null) {
	    fromString = fromVertexAddress.getEhString();
	} else {
	    // Without an address, the end is written as a bracketed index, for example "[3]".
	    fromString = "[" + getFromVertexIdx() + "]";
	}
	String toString;
	if (toVertexAddress != null) {
	    toString = toVertexAddress.getEhString();
	} else {
	    toString = "[" + getToVertexIdx() + "]";
	}
	return("exit " + fromString + " " + toString
		+ " " + wallTexture 
		+ " " + frontRegion.getIndex() + " " +
		backRegion.getIndex() + " " + xscale + " " 
		                            + yscale + " " 
		                            + xphase + " " 
		                            + yphase);
    }

    /**
     * @return The fromVertexAddress object value.
     */
    public ElementAddress getFromVertexAddress() {
	return(fromVertexAddress);
    }

    /**
     * @param val The new fromVertexAddress object value.
     */
    public void setFromVertexAddress(ElementAddress val) {
	fromVertexAddress = val;
    }

    /**
     * @return The toVertexAddress object value.
     */
    public ElementAddress getToVertexAddress() {
	return(toVertexAddress);
    }

    /**
     * @param val The new toVertexAddress object value.
     */
    public void setToVertexAddress(ElementAddress val) {
	toVertexAddress = val;
    }

    /**
     * Constructs a new DrawableExit.
     * 
     * @param aFrom The address of the first vertex.
     * @param aTo The address of the second vertex.
     * @param asideLeft The region to which a point to the left of the 
     * from-to line segment belongs.
     * @param asideRight The region to which a point to the right of the 
     * from-to line segment belongs.
     * @param aRoom The room where the exit belongs to.
     */
    DrawableExit(ElementAddress aFrom, ElementAddress aTo,
		 Region asideLeft, Region asideRight,
		 String aName, Room aRoom) {
	// Both ends start as index 0 with no vertex; resolveAddresses supplies the real ones.
	super(0, 0, null, null, asideLeft, asideRight, aName);
	fromVertexAddress = aFrom;
	toVertexAddress = aTo;
	room = aRoom;
    }

    DrawableExit(ElementAddress aFrom, ElementAddress aTo,
		 Region asideLeft, Region asideRight,
		 Room aRoom) {
	this(aFrom, aTo, asideLeft, asideRight, null, aRoom);
    }

    DrawableExit(int aFrom, DrawableVertex vFrom, ElementAddress aTo,
		 Region asideLeft, Region asideRight, Room aRoom) {
	// The from end is given directly and its address stays null, so getEhString writes it as an
	// index.
	super(aFrom, 0, vFrom, null, asideLeft, asideRight, null);
	toVertexAddress = aTo;
	room = aRoom;
    }

    DrawableExit(ElementAddress aFrom, int aTo, DrawableVertex vTo,
		 Region asideLeft, Region asideRight, Room aRoom) {
	// The to end is given directly and its address stays null, so getEhString writes it as an
	// index.
	super(0, aTo, null, vTo, asideLeft, asideRight, null);
	fromVertexAddress = aFrom;
	room = aRoom;
    }
}
