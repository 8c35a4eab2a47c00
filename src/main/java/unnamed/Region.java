/*
 * Stores a region's floor and ceiling heights and textures, an optional name, an optional trigger
 * and a numeric room ID, and formats them as one space-separated text line. The constructors fill
 * heights, textures, room and name, while index and trigger are set only through setters.
 * getEhString picks a "namedregion" or "region" form by whether the name is null.
 */
package unnamed;

/**
 * class Region
 * 
 * Defines the Z properties of a region such as floor and ceiling height.
 */

public class Region {
	protected int index;
	protected float floorHeight;
	protected float ceilHeight;
	protected String floorTexture;
	protected String ceilingTexture;
	protected String name;
	protected String trigger = null;
	protected int mooRoomID = 0;
	
	public float getFloorHeight() {
		return floorHeight;
	}

	public void setFloorHeight(float floorHeight) {
		this.floorHeight = floorHeight;
	}

	public float getCeilHeight() {
		return ceilHeight;
	}

	public void setCeilHeight(float ceilHeight) {
		this.ceilHeight = ceilHeight;
	}

	public String getFloorTexture() {
		return floorTexture;
	}

	public void setFloorTexture(String floorTexture) {
		this.floorTexture = floorTexture;
	}

	public String getCeilingTexture() {
		return ceilingTexture;
	}

	public void setCeilingTexture(String ceilingTexture) {
		this.ceilingTexture = ceilingTexture;
	}

	public void setMooRoomID(int mooRoomID) {
		this.mooRoomID = mooRoomID;
	}
	
	/**
	 * A string that is not a whole number prints the exception and stores 0, so "12a" gives 0;
	 * null also throws NumberFormatException and gives 0.
	 */
	public void setMooRoomID(String mooRoomID) {
		int newID = 0;
		try {
			newID = Integer.parseInt(mooRoomID);
		}
		catch(NumberFormatException e) {
			System.out.println(e);
		}
		this.mooRoomID = newID;
	}

	public int getMooRoomID() {
		return mooRoomID;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	public String getTrigger() {
		return trigger;
	}

	public String getEhString() {
		
		String room = String.valueOf(mooRoomID);
		// A trigger replaces the room number in the output, so trigger "d1" yields "[doortrigger
		// d1]" where "0" would otherwise appear.
		if (trigger != null) {
			room = "[doortrigger " + trigger + "]";
		}
		
		// Floats print through string concatenation, so a height of 0 becomes "0.0", and null
		// textures print as "null".
		if (name == null) {
			return "region " + floorHeight + " " + ceilHeight + " " + floorTexture + " " + ceilingTexture + " " + room;
		}
		else {
			return "namedregion " + name + " " + floorHeight + " " + ceilHeight + " " + floorTexture + " " + ceilingTexture + " " + room;
		}
	}

	Region (float floor, float ceiling, String floorTexture, String ceilingTexture, int room, String name) {
		this.floorHeight = floor;
		this.ceilHeight = ceiling;
		this.floorTexture = floorTexture;
		this.ceilingTexture = ceilingTexture;
		this.mooRoomID = room;
		this.name = name;
	}
	
	Region (float floor, float ceiling, String floorTexture, String ceilingTexture, int room) {
		this(floor, ceiling, floorTexture, ceilingTexture, room, null);
	}
	
	Region (float floor, float ceiling, String floorTexture, String ceilingTexture) {
		this(floor, ceiling, floorTexture, ceilingTexture, 0, null);
	}
}
