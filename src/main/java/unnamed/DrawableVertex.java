package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * Drawable subclass containing a vertex definition.
 */
public class DrawableVertex
	extends Vertex 
	implements Drawable, HasProperties {

    /**
     * Tells if this vertex is hit by the given pixel coordinates.
     * This method checks if the user clicked inside a square
     * representing the current vertex.
     * 
     * @param px the x coordinate in pixels of the hit test point.
     * @param py the y coordinate in pixels of the hit test point.
     * @return <code>true</code> if a hit was inside the square
     * representing this vertex, <code>false</code> otherwise.
     */
    public boolean hittest(int px, int py) {
	int zoom = UserOptions.getZoom();
	int vertexRadius = UserOptions.getVertexRadius();
	int mappedx = (int)(x*zoom);
	int mappedy = -(int)(y*zoom);
	if (px >= mappedx-vertexRadius && px <= mappedx+vertexRadius
		&& py >= mappedy-vertexRadius && py <= mappedy+vertexRadius) {
	    return true;
	}
	return false;
    }

    public void drawSelected(Graphics g) {
	Color selectionColor = UserOptions.getSelectionColor();
	int vertexRadius = UserOptions.getVertexRadius();
	Color c = g.getColor();
	g.setColor(selectionColor);
	int d = 2*vertexRadius;
	g.drawOval((int)(x*UserOptions.getZoom())-vertexRadius, 
		   (int)(-y*UserOptions.getZoom())-vertexRadius, d, d);
	g.setColor(c);
    }

    /**
     * Draws a concrete Vertex in the current canvas.
     * 
     * @param g The graphic object (Graphic2D in J2D) used to draw 
     * the Vertex on a canvas.
     */
    public void draw(Graphics g) 
    {
	int vertexRadius = UserOptions.getVertexRadius();
	Color c = null;
	if (name != null) {
	    c = g.getColor();
	    g.setColor(Color.yellow);
	}
	int d = 2*vertexRadius;
	g.drawOval((int)(x*UserOptions.getZoom())-vertexRadius, 
		   (int)(-y*UserOptions.getZoom())-vertexRadius, d, d);
	if (name != null) {
	    g.setColor(c);
	}
    }

    public PropertyList getPropertyList() {
	PropertyList list = new PropertyList("Vertex");
	list.addProperty(new Property("Name", ((name!=null)?name:"unnamed")));
	list.addProperty(new Property("x value", String.valueOf(x)));
	list.addProperty(new Property("y value", String.valueOf(y)));

	return(list);
    }

    public void editProperties(Frame aFrame) {
	if (name != null) {
	    NameDialog ne = new NameDialog(aFrame, "Edit Vertex Name");
	    ne.name = name;
	    if (ne.showDialog()) {
		name = ne.name;
	    }
	}
    }

    /**
     * Constructs a concrete Vertex.
     * 
     * @param ax The x coordinate for the Vertex center.
     * @param ay The y coordinate for the Vertex center.
     */
    DrawableVertex(float ax, float ay, String aName) {
	super(ax, ay, aName);
    }

    /**
     * Constructs a concrete Vertex with no name.
     * 
     * @param ax The x coordinate for the Vertex center.
     * @param ay The y coordinate for the Vertex center.
     */
    DrawableVertex(float ax, float ay) {
	this(ax, ay, null);
    }

}
