/*
 * Implementers supply a PropertyList and an editor that opens on a frame.
 */
package unnamed;

import java.awt.Frame;

public interface HasProperties
{
	public PropertyList getPropertyList();
	
	public void editProperties( Frame parentFrame );
}
