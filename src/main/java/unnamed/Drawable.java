package unnamed;

import java.awt.Graphics;

/**
 * Interface implemented by anything that can be drawn.
 */
public interface Drawable {
	public void draw(Graphics g);

	public void drawSelected(Graphics g);
}
