/*
 * Carries a FileName inside an ACTION_PERFORMED event with a fixed command string, so listeners
 * can get it back through getFilename.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class FilenameActionEvent	extends ActionEvent
{
	protected FileName filename;
	
	public FileName getFilename()
	{
		return filename;
	}
	
	public FilenameActionEvent( Object source, FileName filename )
	{
		super( source, ActionEvent.ACTION_PERFORMED, "Filename Action" );
		
		this.filename = filename;
	}
}
