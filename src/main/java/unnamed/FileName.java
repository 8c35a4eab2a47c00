/*
 * Holds a name, a depth level and a directory flag. Only the package-private constructors set
 * these values, and the getters read them.
 */
package unnamed;

public class FileName
{
	protected String name;
	
	protected int depth;
	
	protected boolean isDirectory = false;
	
	public String getName()
	{
		return name;
	}
	
	public int getDepth()
	{
		return depth;
	}
	
	public boolean isDirectory()
	{
		return isDirectory;
	}
	
	FileName( String name, int depth )
	{
		this.name = name;
		this.depth = depth;
	}
	
	/**
	 * The two-argument constructor leaves isDirectory false.
	 */
	FileName( String name, int depth, boolean isDirectory )
	{
		this( name, depth );
		
		this.isDirectory = isDirectory;
	}
}
