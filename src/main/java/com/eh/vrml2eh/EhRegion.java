/*
 * Holds one region's floor and ceiling heights and texture names, lets both heights be rescaled by
 * one factor, and prints them as a single "region" text line to a PrintWriter.
 */
package com.eh.vrml2eh;

import java.io.PrintWriter;

public class EhRegion {

    protected static int recordCount = 0;
    protected float  floorHeight;
    protected float  ceilingHeight;
    protected String floorTexture;
    protected String ceilingTexture;

    public float getFloorHeight() {
    return floorHeight;
    }

    public float getCeilingHeight() {
	return ceilingHeight;
    }

    public String getFloorTexture() {
	return floorTexture;
    }

    public String getCeilingTexture() {
	return ceilingTexture;
    }

    public void writeRecord( PrintWriter wtr ) {

	String comment = " ; r";

	// Fields are space-separated in the order floor height, ceiling height, floor texture, ceiling
	// texture, with floats in Java's default form, e.g. "region 0.0 8.0 a b".
	wtr.println( "region "
		     + floorHeight + " "
		     + ceilingHeight + " "
		     + floorTexture + " "
		     + ceilingTexture);
    }

    /**
     * Textures are untouched; e.g. hscale 0.5 turns heights 4 and 12 into 2 and 6.
     */
    public void scaleHeight( float hscale ) {
	floorHeight *= hscale;
	ceilingHeight *= hscale;
    }

    public EhRegion ( float floorHeight,
		      float ceilingHeight,
		      String floorTexture,
		      String ceilingTexture ) {
	this.floorHeight = floorHeight;
	this.ceilingHeight = ceilingHeight;
	this.floorTexture = floorTexture;
	this.ceilingTexture = ceilingTexture;
    }

}
