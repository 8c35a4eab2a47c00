package unnamed;

import java.util.StringTokenizer;

/**
 * The address of an element (vertex, region, wall or door face): either
 * its index in the owning room, written [index], or the room ID and the
 * element's name, written [roomID elementName], or the same on another
 * world, written [dnsName port roomID elementName].
 */
public class ElementAddress {
	protected Integer elementIndex = null;
	protected String roomID = null;
	protected String elementName = null;
	protected String DNSName = null;
	protected String port = null;

	/**
	 * @return the element's index, or null unless this is an index address.
	 */
	public Integer getElementIndex() {
		return elementIndex;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getDNSName() {
		return DNSName;
	}

	public void setDNSName(String DNSName) {
		this.DNSName = DNSName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getEhString() {
		if (elementIndex != null) {
			return "[" + elementIndex + "]";
		}
		if (DNSName != null && port != null) {
			return "[" + DNSName + " " + port + " " + roomID + " " + elementName + "]";
		}
		return "[" + roomID + " " + elementName + "]";
	}

	/**
	 * Reads one address from the tokens, consuming just its own tokens.
	 *
	 * @return the address, or null if the tokens don't make one.
	 */
	public static ElementAddress parseAddress(StringTokenizer tokens) {
		if (!tokens.hasMoreTokens()) {
			return null;
		}
		String address = tokens.nextToken();
		if (!address.startsWith("[")) {
			return null;
		}
		while (!address.endsWith("]")) {
			if (!tokens.hasMoreTokens()) {
				return null;
			}
			address += " " + tokens.nextToken();
		}
		StringTokenizer parts = new StringTokenizer(address, "[] ");
		int count = parts.countTokens();
		if (count == 1) {
			try {
				return new ElementAddress(Integer.parseInt(parts.nextToken()));
			}
			catch (NumberFormatException e) {
				return null;
			}
		}
		if (count == 2) {
			return new ElementAddress(parts.nextToken(), parts.nextToken());
		}
		if (count == 4) {
			ElementAddress remote = new ElementAddress(null, null);
			remote.setDNSName(parts.nextToken());
			remote.setPort(parts.nextToken());
			remote.setRoomID(parts.nextToken());
			remote.setElementName(parts.nextToken());
			return remote;
		}
		return null;
	}

	public ElementAddress(int elementIndex) {
		this.elementIndex = new Integer(elementIndex);
	}

	public ElementAddress(String roomID, String elementName) {
		this.roomID = roomID;
		this.elementName = elementName;
	}
}
