/*
 * An edge joins two Vertex objects by reference, in a set direction from one end to the other;
 * toString needs both ends non-null.
 */
package com.eh.vrml2eh;

public class Edge {
    protected Vertex fromVertex = null;
    protected Vertex toVertex = null;

    public Vertex getFromVertex() {
        return fromVertex;
    }

    public Vertex getToVertex() {
        return toVertex;
    }

    public String toString() {
        return "fromVertex: " + fromVertex.toString() +  ", toVertex: " + toVertex.toString();
    }

    public Edge( Vertex fromVertex, Vertex toVertex ) {
        this.fromVertex = fromVertex;
        this.toVertex = toVertex;
    }

}
