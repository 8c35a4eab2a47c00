/*
 * Stores a 2D point and writes it as a numbered "vertex" line.
 */
package com.eh.vrml2eh;

import java.io.PrintWriter;

public class EhVertex{

    /**
     * Shared by all instances, so successive writes print v0, v1, v2 and so on, whichever vertex
     * is written.
     */
    protected static int recordCount = 0;
    protected float  x;
    protected float  y;

    public float getX() {
	return x;
    }

    public float getY(){
	return y;
    }

    public void writeRecord( PrintWriter wtr ) {

	wtr.println( "vertex "
		     + x + " "
		     + y + " ; v"
		     + recordCount++ );

    }

    public EhVertex( float x, float y ) {
	this.x = x;
	this.y = y;
    }

}
