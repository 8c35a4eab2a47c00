package unnamed;

/**
 * A texture declared by a room: its name, its image file and the keyword
 * it was declared with (texture, walltexture, floortexture, ceilingtexture).
 */
public class Texture {
	protected String name;
	protected String filename;
	protected String kind;

	public String getName() {
		return name;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getEhString() {
		return kind + " " + name + " " + filename;
	}

	Texture(String name, String filename, String kind) {
		this.name = name;
		this.filename = filename;
		this.kind = kind;
	}
}
