/*
 * Data for one room wall. It keeps each end vertex twice: as an index (from and to) and as an
 * object. getEhString writes the indices, so updateVertices must run after the room renumbers its
 * vertices, or the written line points at the old positions. The output is a single line starting
 * with "wall", or with "namedwall" and the name for a door face.
 */
package unnamed;

/**
 * A wall of a room: the two vertices it joins (by index and by object),
 * the regions in front of and behind it, its texture and the texture's
 * scale and phase. A named wall is a door face.
 */
public class Wall {
	protected int index;
	/**
	 * These indices are what gets written out; they lag behind the vertex objects until
	 * updateVertices runs.
	 */
	protected int from;
	protected int to;
	protected Vertex fromVertex;
	protected Vertex toVertex;
	protected Region frontRegion;
	protected Region backRegion;
	protected String name;
	protected String wallTexture;
	protected double xscale;
	protected double yscale;
	protected double xphase;
	protected double yphase;

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWallTexture() {
		return wallTexture;
	}

	public void setWallTexture(String wallTexture) {
		this.wallTexture = wallTexture;
	}

	public Vertex getFromVertex() {
		return fromVertex;
	}

	public Vertex getToVertex() {
		return toVertex;
	}

	public int getFromVertexIdx() {
		return from;
	}

	public int getToVertexIdx() {
		return to;
	}

	public Region getFrontRegion() {
		return frontRegion;
	}

	public Region getBackRegion() {
		return backRegion;
	}

	public double getXScale() {
		return xscale;
	}

	public void setXScale(double xscale) {
		this.xscale = xscale;
	}

	public double getYScale() {
		return yscale;
	}

	public void setYScale(double yscale) {
		this.yscale = yscale;
	}

	public double getXPhase() {
		return xphase;
	}

	public void setXPhase(double xphase) {
		this.xphase = xphase;
	}

	public double getYPhase() {
		return yphase;
	}

	public void setYPhase(double yphase) {
		this.yphase = yphase;
	}

	/**
	 * Copies the vertices' indices back after the room renumbered them.
	 */
	public void updateVertices() {
		// A null vertex keeps its stored index.
		if (fromVertex != null) {
			from = fromVertex.getIndex();
		}
		if (toVertex != null) {
			to = toVertex.getIndex();
		}
	}

	public String getEhString() {
		// The order is from, to, texture, front and back region indices, x/y scale, x/y phase. For
		// example "wall 0 1 brick 2 3 0.05 0.12 0.0 0.0", or with a name "namedwall d1 0 1 brick 2
		// 3 0.05 0.12 0.0 0.0".
		String wall = from + " " + to + " " + wallTexture + " " + frontRegion.getIndex() + " " + backRegion.getIndex()
			+ " " + xscale + " " + yscale + " " + xphase + " " + yphase;
		if (name == null) {
			return "wall " + wall;
		}
		else {
			return "namedwall " + name + " " + wall;
		}
	}

	/**
	 * Indices and objects are stored as given; the caller must pass indices that match the
	 * vertices.
	 */
	Wall(int from, int to, Vertex fromVertex, Vertex toVertex, Region frontRegion, Region backRegion,
		String name, double xscale, double yscale, double xphase, double yphase) {
		this.from = from;
		this.to = to;
		this.fromVertex = fromVertex;
		this.toVertex = toVertex;
		this.frontRegion = frontRegion;
		this.backRegion = backRegion;
		this.name = name;
		this.xscale = xscale;
		this.yscale = yscale;
		this.xphase = xphase;
		this.yphase = yphase;
	}
}
