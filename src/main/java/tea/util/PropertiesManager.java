/*
 * Reads a key-value table from a file into one Properties object and writes it back to that same
 * file. The object is never replaced, so callers holding getProperties see later loads and edits.
 */
package tea.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesManager
{
    private Properties properties = new Properties();
   
    // Properties
    // ----------

    public Properties getProperties()
    {
	return properties;
    }
    
    // Public methods
    // --------------

    private String file;

    public void load(String file)
    {
	// save writes to this stored path, so load must run before save.
	this.file = file;

	try
	{
	    FileInputStream fis = new FileInputStream(this.file);
	    
	    properties.load(fis);
	    
	    fis.close();
	}
	catch (IOException ex)
	{
	    // Make properties empty.
	    properties.clear();
	}
    }

    public void save()
    {
	try
	{
	    FileOutputStream fos = new FileOutputStream(file);
	    
	    this.properties.save(fos, null);
	    
	    fos.close();
	}
	catch (IOException ex)
	{
	}
    }
}
