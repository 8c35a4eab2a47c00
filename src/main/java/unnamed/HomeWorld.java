package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

// Derived from world,
// HomeWorld names its first room "0" on load
// and "home" on save.


public class HomeWorld	extends World
{
	public void run()
	{
		Enumeration enumeration = fileList.elements();
		
		String currentRoomName;
		
		// Load all rooms.
		
		while ( enumeration.hasMoreElements() )
		{
			currentRoomName = (String)enumeration.nextElement();
			
			loadRoom( currentRoomName );
		}
		
		NotifyUser.info( "World " + name + " loaded" );
		
		loadListenerChain.actionPerformed( new WorldLoadedActionEvent( this, this ) );
	}

	protected void loadRoom( String roomFilename )
	{
		super.loadRoom( roomFilename );
		
		// Patch up the name of the first room.
		Room firstRoom = (Room)rooms.elementAt( 0 );
		firstRoom.setName( "0" );
	}

	public void saveAll( String directoryPath )
	{
		// Need to find out what a file separator is
		// on the destination O/S.
		
		Properties	properties		= System.getProperties();
		
		String		fileSeparator	= properties.getProperty( "file.separator" );

		Room	firstRoom = (Room)rooms.elementAt( 0 );
		
		// Always reset the name of room 0 before saving.
		
		firstRoom.setName( "home" );
		
		firstRoom.saveAll( directoryPath + fileSeparator );
	}

	public HomeWorld( String name, String directory, Hashtable fileList )
	{
		super( name, directory, fileList );	
	}
}
