/*
 * Models one polygon as an ordered list of vertices, where consecutive vertices and the
 * last-to-first pair form its edges. calcExtentsAndOrientation must run after every vertex is
 * added, and after setCCW, because it computes the bounding box and then classifies the face. A
 * face with any z spread is VERT. A flat face is FACEUP or FACEDOWN, from the sign of an x-y cross
 * product combined with the winding flag. hasEdge and containsColinearEdge find edges shared with
 * other faces, and addAdjacentFace records each neighbour together with its shared edge.
 */
package com.eh.vrml2eh;

import java.util.Enumeration;
import java.util.Vector;

public class Face {

    /**
     * calcExtentsAndOrientation only ever stores VERT, FACEUP or FACEDOWN; UNKNOWN is the value
     * before it runs.
     */
    public static int UNKNOWN = 0;
    public static int HORZ = 1;
    public static int VERT = 2;

    public static int FACEUP = 3;
    public static int FACEDOWN = 4;

    protected int orientation = UNKNOWN;

    /**
     * Both stay null until calcExtentsAndOrientation runs, and toString then prints "null".
     */
    protected Float height = null;
    protected Float startZ = null;

    protected boolean ccw  = true;
    protected boolean solid = true;

    /**
     * Starting at opposite infinities lets the first vertex set both bounds of each axis; with no
     * vertices maxZ - minZ is negative infinity, so the face is classed VERT.
     */
    protected Float minX = new Float(Float.POSITIVE_INFINITY);
    protected Float maxX = new Float(Float.NEGATIVE_INFINITY);
    protected Float minY = new Float(Float.POSITIVE_INFINITY);
    protected Float maxY = new Float(Float.NEGATIVE_INFINITY);
    protected Float minZ = new Float(Float.POSITIVE_INFINITY);
    protected Float maxZ = new Float(Float.NEGATIVE_INFINITY);

    /**
     * Parallel lists: commonEdges element i is the edge shared with adjacentFaces element i.
     */
    protected Vector adjacentFaces = new Vector();
    protected Vector commonEdges = new Vector();
    protected Vector vertices = new Vector();

    protected String texture = null;
    protected String textureName = null;

    public Face() {
    }


    /**
     * Insertion order defines the polygon's edges, so vertices must be added in boundary order.
     */
    public void addVertex( Vertex vertex ) {
        Vertex newVertex = (Vertex)vertex.clone();
        vertices.addElement( newVertex );
    }

    /**
     * Returns the live list, so changes made by the caller alter this face.
     */
    public Vector getVertices() {
        return vertices;
    }

    /**
     * Changes vertex coordinates in place; extents and orientation already computed are not
     * refreshed.
     */
    public void swapCoordsForEhwt() {
        Enumeration e = vertices.elements();
        while( e.hasMoreElements() ) {
            Vertex next = (Vertex)e.nextElement();
            next.swapCoordsForEhwt();
        }
        return;
    }

    /**
     * Each axis is compared separately, so the box corners need not be actual vertices.
     */
    public void calcExtentsAndOrientation() {

        Enumeration e = vertices.elements();
        while( e.hasMoreElements() ) {
            Vertex next = ( Vertex )e.nextElement();
            if ( next.getZ() < minZ.floatValue() ) {
                minZ = new Float( next.getZ() );
            }
            if ( next.getZ() > maxZ.floatValue() ) {
                maxZ = new Float( next.getZ() );
            }
            if ( next.getX() < minX.floatValue() ) {
                minX = new Float( next.getX() );
            }
            if ( next.getX() > maxX.floatValue() ) {
                maxX = new Float( next.getX() );
            }
            if ( next.getY() < minY.floatValue() ) {
                minY = new Float( next.getY() );
            }
            if ( next.getY() > maxY.floatValue() ) {
                maxY = new Float( next.getY() );
            }
        }
        // Exact float comparison: z values 3, 3, 3 give height 0 and a horizontal check, while 0
        // and 0.0001 already give VERT.
        height = new Float ( maxZ.floatValue() - minZ.floatValue() );
        startZ = minZ;
        if ( height.floatValue() == 0f) {
            setOrientation( checkHorzRole() );
        } else {
            setOrientation ( Face.VERT );
        }
    }


    /**
     * Decides from the turn direction and winding whether a flat face points up or down.
     */
    public int checkHorzRole() {
        // Needs at least three vertices. For a concave outline the first three may form an inward
        // corner with the opposite turn sign, so a turn touching the bounding box is used instead.
        // Example: (0,0),(1,0),(1,1) gives cross product 1, so with ccw true the face is FACEDOWN.
        // A zero product counts as positive.
        boolean isComplex = checkConcavity();
        Vertex vertex1 = null;
        Vertex vertex2 = null;
        Vertex vertex3 = null;

        if( isComplex ) {
            Vector turn = findGoodTurn();

            vertex1 = (Vertex)turn.elementAt(0);
            vertex2 = (Vertex)turn.elementAt(1);
            vertex3 = (Vertex)turn.elementAt(2);
        } else {
            vertex1 = (Vertex)vertices.elementAt(0);
            vertex2 = (Vertex)vertices.elementAt(1);
            vertex3 = (Vertex)vertices.elementAt(2);

        }
        float cross_product = calcTurn ( vertex1,  vertex2, vertex3 );
        if ( cross_product >= 0 ) {
            if ( ccw ) {
                return Face.FACEDOWN;
            } else {
                return Face.FACEUP;
            }
        } else {
            if ( ccw ) {
                return Face.FACEUP;
            } else {
                return Face.FACEDOWN;
            }
        }
    }

    /**
     *  Find any three consecutive vertices.  If these 3 vertices represent a concave
     *  vertex, that is the corner labelled "concave", then reject.
     *
     *                      2  1
     *                     --++--
     *                     1/    \2
     *                   __/  _0__\
     *                  /  _concave_\
     *                 /  /         \
     */

    public boolean checkConcavity() {
        // The turn at vertex i uses vertices i-1, i, i+1, wrapping the last turn to vertex 0. The
        // turn centred on vertex 0 is never tested. A sign change between consecutive turns means
        // concave, and zero counts as non-negative. A single vertex skips the loop and returns
        // false.
        int last = vertices.size() - 1;
        Vertex start = (Vertex)vertices.elementAt( 0 );
        Vertex end = (Vertex)vertices.elementAt( last );

        Vertex vertex1 = start;
        Vertex vertex2 = null;
        Vertex vertex3 = null;

        float last_cross_product = 0f;
        float cross_product = 0f;

        for( int i = 1; i <= last; i++ ) {
            vertex2 = (Vertex)vertices.elementAt( i );
            if ( i == last ) {
                vertex3 = start;
            } else {
                vertex3 = (Vertex)vertices.elementAt( i+1 );
            }
            cross_product = calcTurn( vertex1, vertex2, vertex3 );
            if ( i == 1 ) {
                last_cross_product = cross_product;
            } else {
                if ((cross_product >= 0 && last_cross_product < 0) ||
                    (cross_product < 0 && last_cross_product >= 0)) {
                    // concave found
                    return true;
                }
                last_cross_product = cross_product;
            }
            vertex1 = vertex2;
        }
        return false;
    }

    /**
     * Returns the z component of the cross product of the two successive segments.
     */
    public float calcTurn( Vertex vertex1, Vertex vertex2, Vertex vertex3 ) {
        // z is ignored, so the face is judged in its x-y projection. Example: (0,0),(2,0),(2,3)
        // gives 2*3 - 0*0 = 6.
        float a_x = vertex2.getX() - vertex1.getX();
        float a_y = vertex2.getY() - vertex1.getY();
        float b_x = vertex3.getX() - vertex2.getX();
        float b_y = vertex3.getY() - vertex2.getY();
        float cross_product = a_x * b_y - a_y * b_x;
        return cross_product;
    }

    /**
     * Picks three consecutive vertices whose last two lie on the bounding box.
     */
    public Vector findGoodTurn( ) {
        // Relies on the extents set by calcExtentsAndOrientation and matches them by exact float
        // equality. A vertex lies on the box if any single coordinate equals a bound.
        Vector v = new Vector();
        int last = vertices.size() - 1;
        Vertex start = (Vertex)vertices.elementAt( 0 );
        Vertex end = (Vertex)vertices.elementAt( last );

        Vertex vertex1 = start;
        Vertex vertex2 = null;
        Vertex vertex3 = null;

        for( int i = 1; i <= last; i++ ) {
            vertex2 = (Vertex)vertices.elementAt( i );
            if ( i == last ) {
                vertex3 = start;
            } else {
                vertex3 = (Vertex)vertices.elementAt( i+1 );
            }
            if (((vertex2.getX() == getMinX()) ||
                (vertex2.getX() == getMaxX()) ||
                (vertex2.getY() == getMinY()) ||
                (vertex2.getY() == getMaxY())) &&
               ((vertex3.getX() == getMinX()) ||
                (vertex3.getX() == getMaxX()) ||
                (vertex3.getY() == getMinY()) ||
                (vertex3.getY() == getMaxY())) ) {
                v.addElement( vertex1 );
                v.addElement( vertex2 );
                v.addElement( vertex3 );
                return v;
            }
            vertex1 = vertex2;
        }
        // When no turn matches, the last turn examined is returned: vertices last-1, last and 0.
        v.addElement( vertex1 );
        v.addElement( vertex2 );
        v.addElement( vertex3 );
        return v;
    }

    /**
     * Both lists are appended together to keep them aligned; duplicates are not checked.
     */
    public void addAdjacentFace( Face face,
                                 Edge edge ) {
        adjacentFaces.addElement( face );
        commonEdges.addElement( edge );
    }

    public Vector getAdjacentFaces() {
        return adjacentFaces;
    }

    public Vector getCommonEdges() {
        return commonEdges;
    }

    /**
     * Tests only whether q is collinear with p1 and p2, using twice the triangle area with
     * tolerance 0.001 and ignoring z. It does not test whether q lies between them: p1 (0,0), p2
     * (1,0), q (5,0.0005) gives 0.0005 and returns true.
     */
    public boolean segmentContainsPoint( Vertex p1, Vertex p2, Vertex q ) {
        return Math.abs( (p2.getX() - p1.getX()) * (q.getY() - p1.getY()) -
                         (p2.getY() - p1.getY()) * (q.getX() - p1.getX()) ) <= 0.001f;
    }

    /**
     * Returns this face's own edge, not the queried one. The first match in vertex order wins, and
     * the closing edge from last to first is tested after the loop.
     */
    public Edge containsColinearEdge( Vertex start, Vertex end, float z ) {
        int last = vertices.size() - 1;
        Vertex first = (Vertex)vertices.elementAt( 0 );
        Vertex last_vertex = (Vertex)vertices.elementAt( last );

        Vertex vertex1 = first;
        Vertex vertex2 = null;

        for( int i = 1; i <= last; i++ ) {
            vertex2 = (Vertex)vertices.elementAt( i );
            // Only edges whose two endpoints both lie exactly at height z are considered.
            if ( !( (vertex1.getZ() == z) && (vertex2.getZ() == z))) {
                vertex1 = vertex2;
                continue;
            }
            if ( segmentContainsPoint( vertex1, vertex2, start ) &&
                 segmentContainsPoint( vertex1, vertex2, end ) ) {
                return new Edge( vertex1, vertex2 );
            }
            if ( segmentContainsPoint( start, end, vertex1 ) &&
                 segmentContainsPoint( start, end, vertex2 ) ) {
                return new Edge( vertex1, vertex2 );
            }
            vertex1 = vertex2;
        }
        if( ! ((vertex1.getZ() == z) && (first.getZ() == z)) ) {
            return null;
        }

        if ( segmentContainsPoint( vertex1, first, start ) &&
             segmentContainsPoint( vertex1, first, end ) ) {
                return new Edge( vertex1, first );
        }
        if ( segmentContainsPoint( start, end, vertex1 ) &&
             segmentContainsPoint( start, end, first ) ) {
                return new Edge( vertex1, first );
        }
        return null;
    }

    /**
     * Matching uses Vertex.equals, and the returned edge follows this face's vertex order.
     * Example: for A,B,C, hasEdge(A,C) misses B, wraps to C, and returns Edge(C,A).
     */
    public Edge hasEdge( Vertex vertex1, Vertex vertex2 ) {
        int last = vertices.size() - 1;
        Vertex first = (Vertex)vertices.elementAt( 0 );
        Vertex last_vertex = (Vertex)vertices.elementAt( last );

        for( int i = 0; i <= last; i++ ) {
            Vertex next = (Vertex)vertices.elementAt( i );
            if ( next.equals( vertex1 ) ) {
                Vertex vertexNext;
                if ( i == last ) {
                    vertexNext = first;
                } else {
                    vertexNext = (Vertex)vertices.elementAt(i+1);
                }
                if ( vertexNext.equals( vertex2 ) ) {
                    return new Edge( vertex1, vertexNext );
                }
                Vertex vertexPrior;
                if( i == 0 ) {
                    vertexPrior = last_vertex;
                } else {
                    vertexPrior = (Vertex)vertices.elementAt( i-1 );
                }
                if ( vertexPrior.equals( vertex2 ) ) {
                    return new Edge( vertexPrior, vertex1 );
                }
                // Only the first vertex equal to vertex1 is examined; later duplicates are never
                // checked.
                return null;
            }
        }
        return null;
    }

    public void setTexture( String texture ) {
        this.texture = texture;
    }

    public String getTexture() {
        return texture;
    }

    public void setTextureName( String textureName ) {
        this.textureName = textureName;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setOrientation( int orientation ) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * checkHorzRole reads this flag, so it must be set before calcExtentsAndOrientation to affect
     * the result.
     */
    public void setCCW( boolean ccw ) {
        this.ccw = ccw;
    }

    public boolean getCCW() {
        return ccw;
    }

    public void setSolid( boolean solid ) {
        this.solid = solid;
    }

    public boolean getSolid() {
        return solid;
    }

    public String toString() {
        String out = "Face:\n";
        out += "Vertices:\n";

        String orientationString = "UNKNOWN";

        Enumeration e = vertices.elements();
        while( e.hasMoreElements() ) {
            Vertex next = ( Vertex )e.nextElement();
            out += next.toString() + "\n";
        }

        // Any value outside the four named constants, including the default 0, prints as UNKNOWN.
        if( orientation == HORZ )
            orientationString = "HORZ";
        else if( orientation == VERT )
            orientationString = "VERT";
        else if( orientation == FACEUP )
            orientationString = "FACEUP";
        else if( orientation == FACEDOWN )
            orientationString = "FACEDOWN";

        out += "Texture:\n" + texture + "\n";
        out += "Orientation: " + orientationString + "\n";

        out += "Height: " + height + "\n";
        out += "StartingZ: " + startZ + "\n";
        out += "CCW: " + String.valueOf( ccw ) + "\n";
        out += "Solid: " + String.valueOf( solid ) + "\n";
        out += "#Adjacent Faces: " + adjacentFaces.size() + "\n";

        out += "\n";

        return out;

    } // end toString()

    public float getMinX() {
        return minX.floatValue();
    }

    public float getMaxX() {
        return maxX.floatValue();
    }

    public float getMinY() {
        return minY.floatValue();
    }

    public float getMaxY() {
        return maxY.floatValue();
    }

    public float getMinZ() {
        return minZ.floatValue();
    }

    public float getMaxZ() {
        return maxZ.floatValue();
    }

}
