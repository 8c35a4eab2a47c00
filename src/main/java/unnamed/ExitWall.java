package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A wall whose front and back regions are given as addresses. They stay null until
 * resolveAddresses() runs.
 */
public class ExitWall	extends DrawableWall
{
	protected ElementAddress frontRegionAddress;
	protected ElementAddress backRegionAddress;

	private Room room;
	
	/**
	 * Resolve addresses using specified world
	 */
	public void resolveAddresses( World world )
	{
		// Find front region.
		{
			// An indexed address is looked up in this wall's own room. room is only set by the
			// parentRoom constructor, so indexed addresses require that constructor.
			Integer	frontRegionIndex = frontRegionAddress.getElementIndex();
			
			if ( frontRegionIndex != null )
				frontRegion = room.getRegion( frontRegionIndex );
			else
			{
				String	roomID		= frontRegionAddress.getRoomID();
				
				String	regionID		= frontRegionAddress.getElementName();
				
				// A named address may point into any room of the world. If the room or region is
				// not found, frontRegion keeps its previous value, which is null after
				// construction.
				Room	containingRoom	= world.findRoom( roomID );
				
				// roomID is not guaranteed to be valid in this
				// context.  Only perform lookup if we actually
				// find a room with that id.
				
				if ( containingRoom != null )
				{
					Region	region		= containingRoom.findNamedRegion( regionID );
					
					// An unknown region name is silently ignored.
					
					if ( region != null )
						frontRegion	= region;
				}
			}
		}
		
		// Find back region.
		{
			Integer	backRegionIndex = backRegionAddress.getElementIndex();
			
			if ( backRegionIndex != null )
			{
				backRegion	= room.getRegion( backRegionIndex );
			}
			else
			{
				String	roomID		= backRegionAddress.getRoomID();
				
				String	regionID		= backRegionAddress.getElementName();
				
				Room	containingRoom	= world.findRoom( roomID );
				
				// roomID is not guaranteed to be valid in this
				// context.  Only perform lookup if we actually
				// find a room with that id.
				
				if ( containingRoom != null )
				{
					Region	region		= containingRoom.findNamedRegion( regionID );
					
					// An unknown region name is silently ignored.
					
					if ( region != null )
						backRegion	= region;
				}
			}
		}
	}

	public void draw( Graphics g )
	{
		int zoomFactor = UserOptions.getZoom();

		// Draw the wall as a cyan line.  

		Color	oldColour	= g.getColor();
		g.setColor( Color.cyan );
		
		// Y is negated so that world up is screen up, and each coordinate is scaled by the zoom
		// and then truncated. Example: vertex (2.5,3) at zoom 4 draws at (10,-12).
		g.drawLine(	(int)( fromVertex.getX() * zoomFactor ),
					(int)( -fromVertex.getY() * zoomFactor ),
					(int)( toVertex.getX() * zoomFactor ),
					(int)( -toVertex.getY() * zoomFactor ) );
		g.setColor( oldColour );
	}

	/**
	 * Get wall as written by elysianhearts
	 */
	public String getEhString()
	{
		// Field order is fixed: keyword, vertex indices, texture, front and back addresses, then
		// the x/y scale and phase.
		return	"exitwall " + from + " " + to + " " + wallTexture + " "
				+ frontRegionAddress.getEhString() + " " + backRegionAddress.getEhString() + " "+ xscale + " " + yscale + " " + xphase + " " + yphase;
	}
	
	public ElementAddress getFrontRegionAddress()
	{
		return frontRegionAddress;
	}
	
	public ElementAddress getBackRegionAddress()
	{
		return backRegionAddress;
	}

	/** 
	 * Create exit wall
	 */ 	
	ExitWall( int from,
					int to,
					Vertex fromVertex,
					Vertex toVertex,
					ElementAddress frontRegionAddress,
					ElementAddress backRegionAddress,
					String plugName )
	{
		// The front and back regions are not known at this
		// stage.  They are filled in later from the
		// addresses by resolveAddresses().
		
		super(	from,
				to,
				fromVertex,
				toVertex,
				null, // front region
				null, // back region
				plugName );
		
		this.frontRegionAddress = frontRegionAddress;
		
		this.backRegionAddress = backRegionAddress;
	}
	
	ExitWall( int from,
					int to,
					Vertex fromVertex,
					Vertex toVertex,
					ElementAddress frontRegionAddress,
					ElementAddress backRegionAddress,
					Room parentRoom )
	{
		// The cast picks the plugName overload. A bare null would match both the String and Room
		// constructors and fail to compile.
		this( from, to, fromVertex, toVertex, frontRegionAddress, backRegionAddress, (String)null );
		
		this.room = parentRoom;
	}
}
