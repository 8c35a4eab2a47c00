/*
 * Collects Property objects under an object name and turns each into a joined name-value string,
 * in insertion order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class PropertyList extends Vector {
	protected String objectName = "";
	
	public String getObjectName() {
		return objectName;
	}
	
	public void addProperty(Property property) {
		addElement(property);
	}
	
	public String[] getConcatenatedStrings(String separator) {
		String[] computedStrings = new String[size()];
		int i = 0;
		for (Enumeration e = elements(); e.hasMoreElements(); i++) {
			// Every element must be a Property, or this cast throws ClassCastException.
			computedStrings[i] = ((Property) e.nextElement()).getConcatenatedString(separator);
		}
		return computedStrings;
	}
	
	public PropertyList(String name) {
		objectName = name;
	}
}
