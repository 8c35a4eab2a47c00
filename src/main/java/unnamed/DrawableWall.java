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

    public void setRoom(Room aRoom) {
	room = aRoom;
    }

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
	boundingBox = new Polygon();
	if (fromVertex == null || toVertex == null) {
	    return;
	}
	int zoom = UserOptions.getZoom();
	int vertexRadius = UserOptions.getVertexRadius();
	double x0 = fromVertex.getX()*zoom, y0 = -fromVertex.getY()*zoom;
	double x1 = toVertex.getX()*zoom, y1 = -toVertex.getY()*zoom;
	double length = Math.sqrt((x1-x0)*(x1-x0) + (y1-y0)*(y1-y0));
	// offsets across and along the wall, vertexRadius pixels long
	double ax = vertexRadius, ay = 0, lx = 0, ly = vertexRadius;
	if (length > 0) {
	    ax = -(y1-y0)*vertexRadius/length;
	    ay = (x1-x0)*vertexRadius/length;
	    lx = (x1-x0)*vertexRadius/length;
	    ly = (y1-y0)*vertexRadius/length;
	}
	boundingBox.addPoint((int)Math.round(x0-lx+ax), (int)Math.round(y0-ly+ay));
	boundingBox.addPoint((int)Math.round(x1+lx+ax), (int)Math.round(y1+ly+ay));
	boundingBox.addPoint((int)Math.round(x1+lx-ax), (int)Math.round(y1+ly-ay));
	boundingBox.addPoint((int)Math.round(x0-lx-ax), (int)Math.round(y0-ly-ay));
    }

    /**
     * Tells if this wall is hit by the given pixel coordinates.
     */
    public boolean hittest(int px, int py) {
	return boundingBox.contains(px, py);
    }

    public void draw(Graphics g) {
	int zoom = UserOptions.getZoom();
	g.drawLine((int)(fromVertex.getX()*zoom), (int)(-fromVertex.getY()*zoom),
		   (int)(toVertex.getX()*zoom), (int)(-toVertex.getY()*zoom));
    }

    public void drawSelected(Graphics g) {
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
	return ((v.getName()!=null)?v.getName() + " ":"") + "(" + v.getX() + ", " + v.getY() + ")";
    }

    public void editProperties(Frame aFrame) {
    }

    DrawableWall(int from, int to, Vertex fromVertex, Vertex toVertex,
		 Region frontRegion, Region backRegion, String aName,
		 double xscale, double yscale, double xphase, double yphase) {
	super(from, to, fromVertex, toVertex, frontRegion, backRegion, aName,
	      xscale, yscale, xphase, yphase);
	updateBoundingBox();
    }

    DrawableWall(int from, int to, Vertex fromVertex, Vertex toVertex,
		 Region frontRegion, Region backRegion,
		 double xscale, double yscale, double xphase, double yphase) {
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
