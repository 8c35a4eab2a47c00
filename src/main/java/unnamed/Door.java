/*
 * Stores a door name with its two faces, each an ElementAddress, and forwards name and room ID
 * queries to the matching face; getEhString joins the door name and both faces' own strings into
 * one line.
 */
package unnamed;

/**
 * Class representing an entrance/exit door from a room.
 */
public class Door {
	protected String doorName;
	protected ElementAddress doorFace1;
	protected ElementAddress doorFace2;

	public ElementAddress getDoorFace1() {
		return doorFace1;
	}

	public ElementAddress getDoorFace2() {
		return doorFace2;
	}

	public String getDoorFace1Name() {
		return doorFace1.getElementName();
	}

	public String getDoorFace2Name() {
		return doorFace2.getElementName();
	}

	public String getDoorFace1RoomID() {
		return doorFace1.getRoomID();
	}

	public String getDoorFace2RoomID() {
		return doorFace2.getRoomID();
	}

	/**
	 * Gives "door <name> <face1> <face2>" with single spaces between the parts.
	 */
	public String getEhString() {
		return("door " + doorName + " " +
		               doorFace1.getEhString() + " " +
		               doorFace2.getEhString());
	}

	public Door(String doorName, ElementAddress doorFace1,
	                             ElementAddress doorFace2) {
		this.doorName = doorName;
		this.doorFace1 = doorFace1;
		this.doorFace2 = doorFace2;
	}
}
