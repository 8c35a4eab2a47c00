/*
 * Shows one image at its natural size inside a parent container. setIcon polls the image until its
 * width and height are known or loading fails. It then sizes the canvas to match and has the
 * parent lay out and repaint, so the parent must be set first, which both constructors do.
 * Preferred size is the same as minimum size: 30x30 until an image arrives.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

class ImageCanvas extends Canvas {
    private Image image;
    private Container parent;
    private Dimension minSize;

    private boolean trueSizeKnown = false;

    protected void setIcon(Image img) {

        image = img;

        // Passing this as observer starts the load; both calls return -1 until the size is known.
        int width = img.getWidth(this);
        int height = img.getHeight(this);

        // wait until the image size is known, or the image fails to load
        while ((width < 0 || height < 0) &&
               (checkImage(img, this) & (ERROR | ABORT)) == 0) {
            width = img.getWidth(this);
            height = img.getHeight(this);

            try {
                // sleep is static, so this waits 10 ms between polls; an interruption is ignored
                // and the loop keeps polling.
                Thread.currentThread().sleep(10);
            } catch (InterruptedException e) {
            }
        }

        // Clamping to zero gives a 0x0 size instead of a negative one when loading ended with
        // ERROR or ABORT.
        minSize = new Dimension(Math.max(width, 0), Math.max(height, 0));

        setSize(minSize);
        // parent is dereferenced here, so setParent must have run with a non-null container.
        parent.doLayout();
        parent.repaint();

    }

    protected void setIcon(String iconfile) {
        setIcon(Toolkit.getDefaultToolkit().getImage(iconfile));
    }

    protected void setParent(Container p) {
        parent = p;
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public Dimension getMinimumSize() {
        return minSize;
    }

    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }

    protected ImageCanvas(Container parent) {
        setParent(parent);
        minSize = new Dimension(30, 30);
    }

    protected ImageCanvas(Image image, Container parent) {
        this(parent);
        setIcon(image);
    }
}
