/*
 * Pairs a texture name with a file and writes them as one space-separated "texture" line to a
 * PrintWriter.
 */
package com.eh.vrml2eh;

import java.io.PrintWriter;

public class EhTexture {
    protected String textureName;
    protected String textureFile;

    public String getTextureName() {
	return textureName;
    }

    public String getTextureFile() {
	return textureFile;
    }

    public void writeRecord( PrintWriter wtr ){
	// For example, name brick and file brick.png print as "texture brick brick.png".
	wtr.println("texture " + textureName + " " + textureFile);
    }

    public EhTexture ( String textureName, String textureFile ) {
	this.textureName = textureName;
	this.textureFile = textureFile;
    }

}
