/*
 * Holds display and interaction settings as static fields shared by every caller, with getter and
 * setter pairs that read and write them directly, plus a helper that finds a component's enclosing
 * Frame. The fields are public, so code can also change them without the setters. Either way there
 * is one copy of each setting. The setters do no range checks on zoom, radius or sensitivity.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

public class UserOptions
{
    static public int zoom=1;
    static public int vertexRadius=2;
    /**
     * This field shares its name with the showNames() method. Java keeps fields and methods in
     * separate namespaces, so both compile.
     */
    static public boolean showNames=false;
    static public Color normalItemColor = Color.blue;
    static public Color selectionColor = Color.green;
    static public Color exitColor = Color.darkGray;
    static public Color skyWallColor = Color.cyan;
    static public Color textBackgroundColor = Color.gray;
    static public Color textColor = Color.blue;
    static public int moveSensitivity=2;

    static public boolean showNames() { return showNames; }
    static public void setShowNames(boolean b) { showNames=b; }

    static public void setZoom(int z) {
        zoom = z;
    }
    
    static public int getZoom() {
        return zoom;
    }

    static public void setSelectionColor(Color s) {
        selectionColor = s;
    }

    static public Color getSelectionColor() {
        return selectionColor;
    }

    static public void setNormalItemColor(Color s) {
        normalItemColor = s;
    }

    static public Color getNormalItemColor() {
        return normalItemColor;
    }

    static public void setExitColor(Color s) {
        exitColor = s;
    }

    static public Color getExitColor() {
        return exitColor;
    }

    static public void setSkyWallColor(Color s) {
        skyWallColor = s;
    }

    static public Color getSkyWallColor() {
        return skyWallColor;
    }

    static public void setTextColor(Color s) {
        textColor = s;
    }

    static public Color getTextColor() {
        return textColor;
    }

    static public void setTextBackgroundColor(Color s) {
        textBackgroundColor = s;
    }

    static public Color getTextBackgroundColor() {
        return textBackgroundColor;
    }

    static public void setVertexRadius(int value) {
        vertexRadius = value;
    }

    static public int getVertexRadius() {
        return vertexRadius;
    }

    static public void setMoveSensitivity(int value) {
        moveSensitivity = value;
    }

    static public int getMoveSensitivity() {
        return moveSensitivity;
    }

    /**
     * Starts from c's parent rather than c, so passing a Frame looks for a Frame above it. Returns
     * null when no ancestor is a Frame. A null c throws a NullPointerException.
     */
    static public Frame getParentFrame(Component c) {
        Component ttest = c.getParent();

        Frame rframe = null;

        while (ttest != null) {
            // The break keeps the nearest Frame ancestor rather than an outer one.
            if (ttest instanceof Frame) {
                rframe = (Frame) ttest;
                break;
            }
            ttest = ttest.getParent();
        }
        return rframe;
    }
}
