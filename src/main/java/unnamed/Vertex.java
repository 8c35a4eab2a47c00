package unnamed;

/**
 * A vertex of a room, optionally named so that exits and portals in
 * other rooms can refer to it.
 */
public class Vertex {
	protected float x;
	protected float y;
	protected String name;
	protected int index;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the position of this vertex in its room's vertex list.
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void translate(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public String getEhString() {
		if (name == null) {
			return "vertex " + x + " " + y;
		}
		else {
			return "namedvertex " + name + " " + x + " " + y;
		}
	}

	Vertex(float x, float y, String name) {
		this.x = x;
		this.y = y;
		this.name = name;
	}
}
