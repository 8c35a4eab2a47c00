/*
 * Pairs a name with a value, which the constructor sets, and joins them with any separator string.
 */
package unnamed;

public class Property {
	protected String name;
	protected String value;
	
	public String getName() {
		return name;
	}
	
	
	public String getValue() {
		return value;
	}

	public String getConcatenatedString(String separator) {
		return name + separator + value;
	}
	
	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
