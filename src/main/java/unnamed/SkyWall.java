/*
 * Draws a sky wall as a single line in the sky-wall colour and writes it out as a one-line text
 * record whose first token is "skywall". It adds a scale value to the wall data held by
 * DrawableWall.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

public class SkyWall extends DrawableWall
{
    protected int scale;

    public void draw(Graphics g)
    {
    	// Vertex coordinates are multiplied by the zoom and y is negated so that larger world y
    	// appears higher on screen; e.g. zoom 2 and a vertex at (3, 5) gives (6, -10).
    	int zoom = UserOptions.getZoom();
    	// The colour is saved and restored so later drawing on the shared Graphics is unaffected.
    	Color savedColor = g.getColor();
    	g.setColor( UserOptions.getSkyWallColor());

    	//  Draw a line for a sky wall

    	int x0,x1,y0,y1;

    	x0 = (int)(zoom*fromVertex.getX());
    	y0 = (int)(-zoom*fromVertex.getY());
    	x1 = (int)(zoom*toVertex.getX());
    	y1 = (int)(-zoom*toVertex.getY());

    	g.drawLine(x0, y0, x1, y1);

    	// Reset color
    	g.setColor(savedColor);


    	//  Draw bounding box for walls
		if (0==1)
		{
			Color saved =g.getColor();
			g.setColor(Color.white);

			for (int i = 0; i < boundingBox.npoints-1; ++i)
			{
				g.drawLine(boundingBox.xpoints[i], boundingBox.ypoints[i], boundingBox.xpoints[i+1], boundingBox.ypoints[i+1]);
				g.drawLine(boundingBox.xpoints[boundingBox.npoints-1], boundingBox.ypoints[boundingBox.npoints-1], boundingBox.xpoints[0], boundingBox.ypoints[0]);
			}
			
			g.setColor(saved);
		}
    }

    public String getEhString()
    {
	// Fields are space-separated in a fixed order: vertex indices, texture, front and back region
	// indices, the four scale and phase values, then scale.
	return "skywall " + from + " " + to + " " + wallTexture + " " + frontRegion.getIndex() + " " + backRegion.getIndex()
	    + " " + xscale + " " + yscale + " " + xphase + " " + yphase + " " + scale;
    }

    SkyWall(int from, int to, Vertex fromVertex, Vertex toVertex, Region frontRegion, Region backRegion, double xscale, double yscale, double xphase, double yphase, int s)
    {
	// Passes null in the argument position that the other constructor parameters leave for
	// DrawableWall's remaining argument.
	super(from, to, fromVertex, toVertex,frontRegion,backRegion, null, xscale, yscale, xphase, yphase);
	scale = s;
    }
}
