/*
 * Extends an edge with the edges that cross it, held in the caller's own Vector, which is kept and
 * appended to rather than copied.
 */
package com.eh.vrml2eh;

import java.util.Vector;

/**
 *  This class encapsulates an edge, which intersects other edges.
 */

class IntersectedEdge extends Edge {

    /**
     * The constructor always replaces this with its argument; if that argument is null,
     * addIntersectingEdge throws NullPointerException.
     */
    protected Vector intersectingEdges = new Vector();

    public IntersectedEdge ( Vertex fromVertex, Vertex toVertex, Vector intersectingEdges ) {
        super ( fromVertex, toVertex );
        this.intersectingEdges = intersectingEdges;
    }

    public void addIntersectingEdge( Edge edge ) {
        intersectingEdges.addElement( edge );
    }

    public Vector getIntersectingEdges() {
        return intersectingEdges;
    }

    public void setIntersectingEdges( Vector intersectingEdges ) {
        this.intersectingEdges = intersectingEdges;
    }

}
