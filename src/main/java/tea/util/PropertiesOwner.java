/*
 * Gives typed reads and string writes over a Properties table: its own empty one at first, or the
 * one a PropertiesManager shares once setPropertiesManager is called. Getters parse the stored
 * string, and each overload with a default uses that default when the key is absent.
 */
package tea.util;

import java.util.Properties;

public class PropertiesOwner
{
    private PropertiesManager propertiesManager;
    private Properties properties = new Properties();
   
    // Properties
    // ----------

    public void setPropertiesManager(PropertiesManager newPropertiesManager)
    {
	this.propertiesManager = newPropertiesManager;
        // Takes the manager's table itself rather than a copy, so values written by set are
        // included when the manager saves.
        this.properties = this.propertiesManager.getProperties();
    }
    
    // Public methods
    // --------------

    public boolean getBoolean(String key)
    {
	final String value = properties.getProperty(key);
		
	// A missing key gives null and this call throws; only the exact lowercase text true yields
	// true, so TRUE or yes give false.
	if (value.equals("true"))
	    return true;
	else
	    return false;
    }

    public int getInteger(String key)
    {
	return Integer.parseInt(properties.getProperty(key));
    }

    public float getFloat(String key)
    {
	return Float.valueOf(properties.getProperty(key)).floatValue();
    }

    public double getDouble(String key)
    {
	return Double.valueOf(properties.getProperty(key)).doubleValue();
    }

    public String getString(String key)
    {
	return properties.getProperty(key);
    }

    public boolean getBoolean(String key, String defaultValue)
    {
	final String value = properties.getProperty(key, defaultValue);
	
	if (value.equals("true"))
	    return true;
	else
	    return false;
    }

    public int getInteger(String key, String defaultValue)
    {
	// The default is a string, so it is parsed the same way a stored value would be and can fail
	// the same way.
	return Integer.parseInt(properties.getProperty(key, defaultValue));
    }

    public float getFloat(String key, String defaultValue)
    {
	return Float.valueOf(properties.getProperty(key, defaultValue)).floatValue();
    }

    public double getDouble(String key, String defaultValue)
    {
	return Double.valueOf(properties.getProperty(key, defaultValue)).doubleValue();
    }

    public String getString(String key, String defaultValue)
    {
	return properties.getProperty(key, defaultValue);
    }

    public void set(String key, String value)
    {
	properties.put(key, value);
    }
}
