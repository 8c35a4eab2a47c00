/*
 * Describes a wall between two vertex indices, with a texture name, front and back region indices
 * and texture scale and phase, and writes it as one "wall" line.
 */
package com.eh.vrml2eh;

import java.io.PrintWriter;

public class EhWall {
    protected int    fromVertexIdx;
    protected int    toVertexIdx;
    protected String textureName;
    protected int    frontRegionIdx;
    protected int    backRegionIdx;

    /**
     * The constructor never sets these, so each record carries xscale 0.05, yscale 0.12 and zero
     * phases unless the fields are changed directly.
     */
    protected float  xscale = 0.05f;
    protected float  yscale = 0.12f;
    protected float  xphase = 0f;
    protected float  yphase = 0f;

    public void writeRecord( PrintWriter wtr ) {

	wtr.println( "wall "
		     + fromVertexIdx + " "
		     + toVertexIdx + " "
		     + textureName + " "
		     + frontRegionIdx + " "
		     + backRegionIdx + " "
		     + xscale + " "
		     + yscale + " "
		     + xphase + " "
		     + yphase );
    }

    public EhWall ( int fromVertexIdx, int toVertexIdx, String textureName,
		    int frontRegionIdx, int backRegionIdx ) {
	this.fromVertexIdx = fromVertexIdx;
	this.toVertexIdx = toVertexIdx;
	this.textureName = textureName;
	this.frontRegionIdx = frontRegionIdx;
	this.backRegionIdx = backRegionIdx;
    }
}
