package unnamed;

import com.eh.vrml2eh.EhRoom;
import com.eh.vrml2eh.Timings;
import com.eh.vrml2eh.TranslationException;
import com.eh.vrml2eh.vrml2ehTranslator;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//=======================================================================================================
//  World Canvas Data Structures
//=======================================================================================================
public class World extends WorldCanvas implements Runnable 
{
	protected static String newRoomPrefix = "new_room_";
	protected static String newExitPrefix = "new_exit_";
	protected static String newDoorPrefix = "new_door_";
	/**
	 * These counters are static, so every World in the program draws from one sequence for each
	 * prefix. The prefixes are used both to make new names and to recognise loaded ones.
	 */
	protected static int newRoomCount = 0;
	protected static int newExitCount = 0;
	protected static int newDoorCount = 0;

	// GProt message IDs
	public static final String PN_MSGID = "pn";		// PN = Protocol Negotiation
	public static final String OC_MSGID = "oc";		// OC = Object Create
	public static final String OKU_MSGID = "oku";
	public static final String OD_MSGID = "od";		// OD = Object Delete
	public static final String OS_MSGID = "os";

	// OC message depth IDs
	public static final int OCDT_NONE = 0;
	public static final int OCDT_OBJECT_CREATE = 1;
	public static final int OCDT_OBJECT_FACING = 2;

	// OC message depth IDs for MiniMOO
	public static final int OCDT_EDIT_BOT_CREATE = 3;
	public static final int OCDT_EDIT_ROOM_CREATE = 4;
	public static final int OCDT_EDIT_EXIT_CREATE = 5;
	public static final int OCDT_EDIT_OBJECT_CREATE = 6;
	public static final int OCDT_EDIT_OBJECT_FACING = 7;
	public static final int OCDT_EDIT_PORTAL_CREATE = 8;
	public static final int OCDT_EDIT_ROOM_DRAWING_INFO = 9;
	public static final int OCDT_EDIT_ROOM_PERSISTENT_SUBSCRIBER_LIST = 10;
	public static final int OCDT_EDIT_ROOM_DESCRIPTION = 11;
	public static final int OCDT_EDIT_ROOM_NAME = 12;

	// GProt version ID
	public static final int GPROT_VERSION = 1;
	// GProt display type ID
	public static final int GPROT_DISPLAY_TYPE = 0;

	//----------------------------------------------------------------
	//  Member variables
	//----------------------------------------------------------------
	protected ActionListener loadListenerChain;
	protected Vector fileList;			// Need this to construct the World object
	protected String name;				// Needed to construct object (name shown in lb)
	protected String worldPath;			// For saving local cache
	protected boolean loaded;			// false until world has been loaded

	protected String DNSName = null;	// Needed to connnect to MOO
	protected String port = null;		// Needed to connect to MOO
	protected String character = null;	// Needed to connect to MOO
	protected String password = null;	// Needed to connect to MOO
	protected String proxyHost = null;	// Needed to connect to MOO
	protected String proxyPort = null;	// Needed to connect to MOO

	/**
	 * Sent in the OS message after every PN; setFirstRoomID changes it.
	 */
	protected String firstRoomID = "62";			// Needed to initialize MOO
	protected Hashtable worldList = null;	// Table of all worlds
	protected Vector roomDeleteQueue;		// Mail room delete requests in the POX
	protected Vector exitDeleteQueue;		// Mail exit delete requests in the POX
	protected Vector roomCreateQueue;		// Mail room creation requests in the POX
	protected Vector exitCreateQueue;		// Mail exit creation requests in the POX
	protected Vector roomsCreated;			// Rooms created in this session
	/**
	 * At most one create request is outstanding at a time; this holds it until handleOC sees the
	 * reply or submitChanges clears it.
	 */
	protected Room lastRoomRequested = null;// The last room submitted to MOO


	// Connection stuff (hope to enclose all of the networking code in a separate object sometime)

	// SOCKET CONNECTION TO WORLD
	protected Socket 	worldSock = null;
	protected PrintWriter	toWorld = null;			// Connection to MOO
	protected BufferedReader fromWorld = null;		// Connection to MUD
	boolean loggedIn = false;

	// Communications stuff
	protected String lastPNStringSent = "";
	protected boolean miniMOOWorld = false;

	//----------------------------------------------------------------
	//  Constructors
	//----------------------------------------------------------------

	public World (String _name, String _DNSName, String _port, String _worldPath, Hashtable _worldList)
	{
		super();

		fileList = new Vector();
		loaded = false;

		name = _name;
		worldPath = _worldPath;

		DNSName = _DNSName;
		port = _port;
		worldList = _worldList;

		roomDeleteQueue = new Vector();
		exitDeleteQueue = new Vector();
		roomCreateQueue = new Vector();
		exitCreateQueue = new Vector();
		roomsCreated = new Vector();
	}

	public World (String _name, String _worldPath, Hashtable _worldList)
	{
		// DNS name and port start as null and must be set with setDNSName and setPort before
		// connect.
		this(_name, null, null, _worldPath, _worldList);
	}

	public World (String _name, String _worldPath, Hashtable _worldList, boolean _miniMOOWorld)
	{
		this(_name, null, null, _worldPath, _worldList);
		miniMOOWorld = _miniMOOWorld;
	}

	//----------------------------------------------------------------
	//  Methods
	//----------------------------------------------------------------

	// Initiate the fireing of an ActionEvent to the appropriate parties...
	//

	public void load()
	{
		if (!loaded)
		{
			NotifyUser.info("Loading world " + name + "...");
			(new Thread(this)).start();
			// loaded becomes true as soon as the thread is started, so any later call takes the
			// else branch even while that thread is still reading files.
			loaded = true;
		}
		else
		{
			// On a repeat call the listeners are told at once, on the caller's thread.
			loadListenerChain.actionPerformed(new WorldLoadedActionEvent(this, this));
		}
	}

	//
	// This is the thread that reads the world files and creates the appropriate
	// Room objects...
	//


	// The thread's run method: when the world's done loading, it fires
	// an ActionEvent to the appropriate parties...
	//
	public void run ()
	{
		// Rooms are loaded before exits and both before resolveAddresses, so every address can be
		// looked up among fully parsed rooms and exits.
		loadRooms();
		loadExits();

		resolveAddresses();

		NotifyUser.info("World " + name + " loaded");

		// This fires on the load thread, not on the AWT event thread.
		loadListenerChain.actionPerformed(new WorldLoadedActionEvent(this, this));
	}

	//
	// Get the name of a file's containing subdirectory
	//
	protected String getSubdirectoryName(String fileName)
	{
		// Returns the next-to-last path component, with both '/' and '\' as separators.
		// "w/room/kitchen" gives "room", and a bare "kitchen" gives "".
		String lastName = "", name = "";
		StringTokenizer slashTokens = new StringTokenizer(fileName, "\\/");
		while (slashTokens.hasMoreTokens())
		{
			lastName = name;
			name = slashTokens.nextToken();
		}

		return lastName;
	}

	//
	// Strip subdirectory names from a filename
	//
	protected String stripFileName(String fileName)
	{
		// Returns the last path component: "w/room/kitchen" gives "kitchen", and an empty string
		// gives "".
		String lastName = "", name = "";
		StringTokenizer slashTokens = new StringTokenizer(fileName, "\\/");
		while (slashTokens.hasMoreTokens())
		{
			lastName = name;
			name = slashTokens.nextToken();
		}

		return name;
	}

	//
	// Lookup a room by name
	//
	public Room findRoom(String name)
	{
		Room room;
		Room exit;

		// Rooms are searched before exits, and the first name that matches wins. The result is
		// null when nothing matches.
		Enumeration enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			if (room.getName().equals(name))
				return room;
		}

		enumeration = exits.elements();
		while (enumeration.hasMoreElements())
		{
			exit = (Room) enumeration.nextElement();
			if (exit.getName().equals(name))
				return exit;
		}

		return null;
	}

	//
	// Global address resolution method
	//
	protected void resolveAddresses()
	{
		Exit exit;
		Room room;
		Enumeration enumeration;

		// Resolve all exit addresses
		enumeration = exits.elements();
		while (enumeration.hasMoreElements())
		{
			exit = (Exit) enumeration.nextElement();
			exit.resolveAddresses(this);
		}

		// Resolve all room addresses
		enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			room.resolveAddresses(this);
		}
	}

	//
	// Loads all exit data from disk
	//
	protected void loadExits()
	{
		Enumeration enumeration = fileList.elements();
		String fileName;

		while (enumeration.hasMoreElements())
		{
			fileName = (String) enumeration.nextElement();

			// If the file is in the "exit" subdirectory, process it: we're loading exits
			if (getSubdirectoryName(fileName).equals("exit"))
				loadExit(fileName);
		}
	}

	//
	// Loads all room data from disk
	//
	protected void loadRooms()
	{
		Enumeration enumeration = fileList.elements();
		String fileName;

		while (enumeration.hasMoreElements())
		{
			fileName = (String) enumeration.nextElement();

			// If the file is in the "room" subdirectory, process it: we're loading rooms
			if (getSubdirectoryName(fileName).equals("room"))
				loadRoom(fileName);
		}
	}

	//
	// Returns the world's name 
	//
	public String getName()
	{
		return name;
	}

	//
	//  Parse out a named vertex
	//
	protected void parseNamedVertex(StringTokenizer lineTokens, Room worldFile)
	{
		// Vertex info
		String vertexName;
		float x, y;

		vertexName = lineTokens.nextToken();
		x = Float.valueOf(lineTokens.nextToken()).floatValue();
		y = Float.valueOf(lineTokens.nextToken()).floatValue();

		worldFile.addVertex(new DrawableVertex(x, y, vertexName));
	}

	//
	//  Parse out a vertex
	//
	protected void parseVertex(StringTokenizer lineTokens, Room worldFile)
	{
		// Vertex info
		float x, y;

		x = Float.valueOf(lineTokens.nextToken()).floatValue();
		y = Float.valueOf(lineTokens.nextToken()).floatValue();

		worldFile.addVertex(new DrawableVertex(x, y));
	}

	//
	// Parse out starting location info
	//
	protected void parseStart(StringTokenizer lineTokens, Room worldFile)
	{
		// Vertex info
		float x, y;

		x = Float.valueOf(lineTokens.nextToken()).floatValue();
		y = Float.valueOf(lineTokens.nextToken()).floatValue();

		worldFile.setStart(new DrawableVertex(x,y));
	}

	//
	//  Parse out a wall from a named wall definition
	//
	protected void parseNamedWall(StringTokenizer lineTokens, Room worldFile)
	{
		// Wall details
		String name;
		int fromVertexID;
		int toVertexID;
		String texture;
		int frontRegionID;
		int backRegionID;
		DrawableWall wall;
		double uOffset;
		double vOffset;
		double uScale;
		double vScale;

		// Auxiliary objects 
		Vertex fromVertex;
		Vertex toVertex;
		Region frontRegion, backRegion;

		// Read in wall paramters
		name = lineTokens.nextToken();
		fromVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		toVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		texture = lineTokens.nextToken();
		frontRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		backRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		uOffset = Double.valueOf(lineTokens.nextToken()).doubleValue();
		vOffset = Double.valueOf(lineTokens.nextToken()).doubleValue();
		uScale = Double.valueOf(lineTokens.nextToken()).doubleValue();
		vScale = Double.valueOf(lineTokens.nextToken()).doubleValue();

		// Load up the auxiliary objects
		fromVertex = worldFile.getVertex(fromVertexID);
		toVertex = worldFile.getVertex(toVertexID);
		frontRegion = worldFile.getRegion(frontRegionID);
		backRegion = worldFile.getRegion(backRegionID);

		// Construct the wall
		wall = new DrawableWall(fromVertexID, toVertexID, fromVertex, toVertex,
								frontRegion, backRegion, name, uOffset, vOffset, uScale, vScale);

		// Set the wall's attributes
		wall.setWallTexture(texture);
		wall.setRoom(worldFile);
		worldFile.addWall(wall);
	}

	//
	// Parse out a sky wall
	//
	protected void parseSkyWall(StringTokenizer lineTokens, Room worldFile)
	{
		// Wall details
		int fromVertexID;
		int toVertexID;
		String texture;
		int frontRegionID;
		int backRegionID;
		DrawableWall wall;
		double uOffset;
		double vOffset;
		double uScale;
		double vScale;
		int skyNumber;

		// Auxiliary objects 
		Vertex fromVertex;
		Vertex toVertex;
		Region frontRegion, backRegion;

		// Read in wall paramters
		fromVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		toVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		texture = lineTokens.nextToken();
		frontRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		backRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		uOffset = Double.valueOf(lineTokens.nextToken()).doubleValue();
		vOffset = Double.valueOf(lineTokens.nextToken()).doubleValue();
		uScale = Double.valueOf(lineTokens.nextToken()).doubleValue();
		vScale = Double.valueOf(lineTokens.nextToken()).doubleValue();
		skyNumber = Integer.valueOf(lineTokens.nextToken()).intValue();

		// Load up the auxiliary objects
		fromVertex = worldFile.getVertex(fromVertexID);
		toVertex = worldFile.getVertex(toVertexID);
		frontRegion = worldFile.getRegion(frontRegionID);
		backRegion = worldFile.getRegion(backRegionID);

		// Construct the wall
		wall = new SkyWall(fromVertexID, toVertexID, fromVertex, toVertex,
								frontRegion, backRegion, uOffset, vOffset, uScale, vScale, skyNumber);

		// Set the wall's attributes
		wall.setWallTexture(texture);
		worldFile.addWall(wall);
	}

	//
	//  Parse out a wall
	//
	protected void parseWall(StringTokenizer lineTokens, Room worldFile)
	{
		// Wall details
		int fromVertexID;
		int toVertexID;
		String texture;
		int frontRegionID;
		int backRegionID;
		DrawableWall wall;
		double uOffset;
		double vOffset;
		double uScale;
		double vScale;

		// Auxiliary objects 
		Vertex fromVertex;
		Vertex toVertex;
		Region frontRegion, backRegion;

		// Read in wall paramters
		fromVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		toVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		texture = lineTokens.nextToken();
		frontRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		backRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		uOffset = Double.valueOf(lineTokens.nextToken()).doubleValue();
		vOffset = Double.valueOf(lineTokens.nextToken()).doubleValue();
		uScale = Double.valueOf(lineTokens.nextToken()).doubleValue();
		vScale = Double.valueOf(lineTokens.nextToken()).doubleValue();

		// Load up the auxiliary objects
		fromVertex = worldFile.getVertex(fromVertexID);
		toVertex = worldFile.getVertex(toVertexID);
		frontRegion = worldFile.getRegion(frontRegionID);
		backRegion = worldFile.getRegion(backRegionID);

		// Construct the wall
		wall = new DrawableWall(fromVertexID, toVertexID, fromVertex, toVertex,
								frontRegion, backRegion, uOffset, vOffset, uScale, vScale);

		// Set the wall's attributes
		wall.setWallTexture(texture);
		worldFile.addWall(wall);
	}

	//
	//  Parse out trigger information
	//
	protected String parseTrigger(String triggerStr)
	{
		// "[doortrigger d1]" gives "d1". Any other first word, or "[doortrigger]" with nothing
		// after it, gives null. Only the first name after doortrigger is used.
		if (triggerStr.startsWith("[") && triggerStr.endsWith("]"))
		{
			StringTokenizer st = new StringTokenizer(triggerStr, "[] ");
			String token;
			int tokenNumber = 0;
			while (st.hasMoreTokens())
			{
				token = st.nextToken();
				if (tokenNumber == 0)
				{
					if (token.equals("doortrigger"))
						tokenNumber++;
					else
						break;
				}
				else
					return token;
			}
		}

		return null;	// if there's no trigger, ignore the third param!
	}

	//
	//  Parse out a region definition from a named region
	//
	protected void parseNamedRegion(StringTokenizer lineTokens, Room worldFile)
	{
		// Region info
		String name;
		float floorHeight;
		float ceilingHeight;
		String floorTexture;
		String ceilingTexture;
		int type;

		// Read in region parameters
		name = lineTokens.nextToken();
		floorHeight = Float.valueOf(lineTokens.nextToken()).floatValue();
		ceilingHeight = Float.valueOf(lineTokens.nextToken()).floatValue();
		floorTexture = lineTokens.nextToken();
		ceilingTexture = lineTokens.nextToken();

		if (lineTokens.hasMoreTokens())
		{
			// From here on the tokenizer splits only on ';', so the rest of the line up to any ';'
			// becomes one trimmed string.
			String typeStr = lineTokens.nextToken(";").trim();
			if (typeStr.startsWith("[") && typeStr.endsWith("]"))		// This *is* a trigger
			{
				String triggerStr = parseTrigger(typeStr);		// "Parse out the trigger string"
				// A bracketed trigger region always has type 0.
				Region reg = new Region(floorHeight, ceilingHeight, floorTexture, ceilingTexture, 0, name);
				reg.setTrigger(triggerStr);
				worldFile.addRegion(reg);
			}
			else
			{
				type = 0; 			// Default: not a trigger

				int semicolonPos = -1;
				if ((semicolonPos = typeStr.indexOf(';')) != -1)
					typeStr = typeStr.substring(0, semicolonPos);

				// A type that is not a number throws NumberFormatException, which loadRoom does
				// not catch.
				type = Integer.valueOf(typeStr).intValue();
				worldFile.addRegion(new Region(floorHeight, ceilingHeight, floorTexture, ceilingTexture, type, name));
			}
		}
		else
		{
			// With no fifth field the region has type 0.
			worldFile.addRegion(new Region(floorHeight, ceilingHeight, floorTexture, ceilingTexture, 0, name));
		}
	}

	//
	//  Parse out a region definition
	//
	protected void parseRegion(StringTokenizer lineTokens, Room worldFile)
	{
		// Region info
		float floorHeight;
		float ceilingHeight;
		String floorTexture;
		String ceilingTexture;
		int type;

		// Read in region parameters
		floorHeight = Float.valueOf(lineTokens.nextToken()).floatValue();
		ceilingHeight = Float.valueOf(lineTokens.nextToken()).floatValue();
		floorTexture = lineTokens.nextToken();
		ceilingTexture = lineTokens.nextToken();

		if (lineTokens.hasMoreTokens())
		{
			// The rest of the line up to any ';' becomes one trimmed string. For example, "region
			// 0 10 stone sky 2" gives type 2.
			String typeStr = lineTokens.nextToken(";").trim();
			if (typeStr.startsWith("[") && typeStr.endsWith("]"))		// This *is* a trigger
			{
				String triggerStr = parseTrigger(typeStr);		// "Parse out the trigger string"
				Region reg = new Region(floorHeight, ceilingHeight, floorTexture, ceilingTexture, 0);
				reg.setTrigger(triggerStr);
				worldFile.addRegion(reg);
			}
			else
			{
				type = 0; 			// Default: not a trigger

				int semicolonPos = -1;
				if ((semicolonPos = typeStr.indexOf(';')) != -1)
					typeStr = typeStr.substring(0, semicolonPos);

				type = Integer.valueOf(typeStr).intValue();
				worldFile.addRegion(new Region(floorHeight, ceilingHeight, floorTexture, ceilingTexture, type));
			}
		}
		else
		{
			worldFile.addRegion(new Region(floorHeight, ceilingHeight, floorTexture, ceilingTexture, 0));
		}
	}

	//
	//  Parse out an exit wall definition
	//
	protected void parseExitWall(StringTokenizer lineTokens, Room worldFile)
	{
		// Wall info
		int fromVertexID;
		int toVertexID;
		String texture;
		DrawableWall wall;

		// Exit address info
		ElementAddress frontAddress;
		ElementAddress backAddress;

		// Auxiliary objects 
		Vertex fromVertex;
		Vertex toVertex;

		// Read in the wall parameters
		fromVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		toVertexID = Integer.valueOf(lineTokens.nextToken()).intValue();
		texture = lineTokens.nextToken();

		frontAddress = ElementAddress.parseAddress(lineTokens);
		// If either address fails to parse, the line is dropped with nothing added. Its vertex and
		// texture tokens have already been read.
		if (frontAddress == null) return;

		backAddress = ElementAddress.parseAddress(lineTokens);
		if (backAddress == null) return;


		// Load up the auxiliary objects
		fromVertex = worldFile.getVertex(fromVertexID);
		toVertex = worldFile.getVertex(toVertexID);

		// Construct the wall
		wall = new ExitWall(fromVertexID, toVertexID, fromVertex, toVertex,
							frontAddress, backAddress, worldFile);

		// Set the wall's attributes
		wall.setWallTexture(texture);
		worldFile.addWall(wall);
	}

	//
	//  Parse out a floor texture definition 
	//
	protected void parseFloorTexture(StringTokenizer lineTokens, Room worldFile)
	{
		// Texture info
		String textureName;
		String texFileName;

		textureName = lineTokens.nextToken();
		// With only one token, the texture's file name is the same as its texture name.
		if (lineTokens.hasMoreTokens())
			texFileName = lineTokens.nextToken();
		else
			texFileName = new String(textureName);

		worldFile.addTexture(new Texture(textureName, texFileName, "floortexture"));
	}

	//
	//  Parse out a ceiling texture definition 
	//
	protected void parseCeilingTexture(StringTokenizer lineTokens, Room worldFile)
	{
		// Texture info
		String textureName;
		String texFileName;

		textureName = lineTokens.nextToken();
		if (lineTokens.hasMoreTokens())
			texFileName = lineTokens.nextToken();
		else
			texFileName = new String(textureName);

		worldFile.addTexture(new Texture(textureName, texFileName, "ceilingtexture"));
	}

	//
	//  Parse out a wall texture definition 
	//
	protected void parseWallTexture(StringTokenizer lineTokens, Room worldFile)
	{
		// Texture info
		String textureName;
		String texFileName;

		textureName = lineTokens.nextToken();
		if (lineTokens.hasMoreTokens())
			texFileName = lineTokens.nextToken();
		else
			texFileName = new String(textureName);

		worldFile.addTexture(new Texture(textureName, texFileName, "walltexture"));
	}

	//
	//  Parse out a generic texture definition 
	//
	protected void parseTexture(StringTokenizer lineTokens, Room worldFile)
	{
		// Texture info
		String textureName;
		String texFileName;

		textureName = lineTokens.nextToken();
		if (lineTokens.hasMoreTokens())
			texFileName = lineTokens.nextToken();
		else
			texFileName = new String(textureName);

		worldFile.addTexture(new Texture(textureName, texFileName, "texture"));
	}

	//
	//  Parse out the MOO room's name
	//
	protected void parseMOORoomName(StringTokenizer tokens, Room room)
	{	
		String mooSpecificRoomName;
		if (tokens.hasMoreTokens())
		{
			// The rest of the line up to any ';' is taken, so a room name may contain spaces. An
			// empty value leaves the current name unchanged.
			mooSpecificRoomName = tokens.nextToken(";").trim();
			if (mooSpecificRoomName.length() > 0)
				room.setMOORoomName(mooSpecificRoomName);
		}
	}

	//
	//  Parse out the MOO room's description	
	//
	protected void parseMOORoomDescription(StringTokenizer tokens, Room room)
	{
		String mooSpecificRoomDescription;
		if (tokens.hasMoreTokens())
		{
			// The rest of the line up to any ';' is taken, so the description may contain spaces
			// but not ';'. An empty value changes nothing.
			mooSpecificRoomDescription = tokens.nextToken(";").trim();
			if (mooSpecificRoomDescription.length() > 0)
				room.setMOORoomDescription(mooSpecificRoomDescription);
		}
	}

	//
	//  Parse out the MOO room's adjacent room list
	//
	protected void parseAdjacentMOORooms(StringTokenizer tokens, Room room)
	{
		if (tokens.hasMoreTokens())
		{
			// Only the first whitespace-delimited token is read, so the list must have no spaces:
			// "r1,r2,r3" adds three rooms, but "r1, r2" adds only "r1".
			String adjacentRoomList = tokens.nextToken();
			if (adjacentRoomList.length() > 0)
			{
				StringTokenizer adjacentRoomNameTokens = 
					new StringTokenizer(adjacentRoomList, ", ");

				String adjacentRoomName;
				while (adjacentRoomNameTokens.hasMoreTokens())
				{
					adjacentRoomName = adjacentRoomNameTokens.nextToken();
					room.addAdjacentRoom(adjacentRoomName);
				}
			}
		}
	}

	//
	//  Parse a line-item from the file
	//
	protected void parseLine(String line, Room worldFile)
	{
		StringTokenizer lineTokens;
		String lineCode;					// First token from each line
	
		lineTokens = new StringTokenizer(line);

		// Blank lines are skipped. Unknown line codes fall through the chain and are ignored.
		if (!lineTokens.hasMoreTokens())
			return;

		lineCode = lineTokens.nextToken();

		if (lineCode.equals("region"))
			parseRegion(lineTokens, worldFile);
		else if (lineCode.equals("namedregion"))
			parseNamedRegion(lineTokens, worldFile);
		else if (lineCode.equals("vertex"))
			parseVertex(lineTokens, worldFile); 
		else if (lineCode.equals("namedvertex"))
			parseNamedVertex(lineTokens, worldFile); 
		else if (lineCode.equals("wall"))
			parseWall(lineTokens, worldFile); 
		else if (lineCode.equals("skywall"))
			parseSkyWall(lineTokens, worldFile); 
		else if (lineCode.equals("namedwall"))
			parseNamedWall(lineTokens, worldFile); 
		else if (lineCode.equals("exitwall"))
			parseExitWall(lineTokens, worldFile); 
		else if (lineCode.equals("door"))
			parseDoor(lineTokens, worldFile); 
		else if (lineCode.equals("walltexture"))
			parseWallTexture(lineTokens, worldFile);
		else if (lineCode.equals("floortexture"))
			parseFloorTexture(lineTokens, worldFile);
		else if (lineCode.equals("ceilingtexture"))
			parseCeilingTexture(lineTokens, worldFile);
		else if (lineCode.equals("texture"))
			parseTexture(lineTokens, worldFile);
		else if (lineCode.equals("start"))
			parseStart(lineTokens, worldFile);
		else if (lineCode.equals(Room.MOORoomNameToken))
			parseMOORoomName(lineTokens, worldFile);
		else if (lineCode.equals(Room.MOORoomDescriptionToken))
			parseMOORoomDescription(lineTokens, worldFile);
		else if (lineCode.equals(Room.AdjacentMOORoomsToken))
			parseAdjacentMOORooms(lineTokens, worldFile);
	}

	//
	//  Import a VRML room into the building program
	//
	public Room importVRMLRoom(String importFileName)
	{
		// Disable the bazillion println statements in the importer
		vrml2ehTranslator.debugNodeTraversal = false;	
		vrml2ehTranslator.debugNodeTree = false;
		vrml2ehTranslator.debugVRMLRoom = false;

		vrml2ehTranslator translator = new vrml2ehTranslator();
		Timings timings = new Timings();
		EhRoom room = null;


		// Do the translation
		try {
			room = translator.translate(new BufferedInputStream(new FileInputStream(importFileName)), timings);
		} catch (FileNotFoundException e) {
			NotifyUser.error(e.getMessage() + " not found");
			return null;
		} catch (IOException e) {
			NotifyUser.error("Error reading " + e.getMessage());
			return null;
		}catch (TranslationException e) {
			NotifyUser.error("Translation error: " + e.getMessage());
			return null;
		}

		// This is unwieldy.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(baos);
		room.writeWorldFile(writer, "");
		writer.close();
		byte[] writerData = baos.toByteArray();
		ByteArrayInputStream bais = new ByteArrayInputStream(writerData);

		// Now we will try to create a new "false" room from the output stream
		try
		{
			Room newRoom;
			DataInputStream isr;
			String roomName;

			isr = new DataInputStream(bais);

			// A MiniMOO world always names an imported room "0"; other worlds give it a fresh
			// new_room_N name.
			if(miniMOOWorld)
			{
				roomName = "0";
			}
			else
			{
				roomName = generateNewRoomName();
			}
			newRoom = new Room(roomName);
			// Marked new so that queueNewMOORooms sends a create request for it on the next
			// submit.
			newRoom.setNew();
			String strLine;

			while ((strLine = isr.readLine()) != null)
			{
				parseLine(strLine, newRoom);
			}

			// Add the new room to the world
			newRoom.resolveAddresses(this);
			addRoom(newRoom);

			return newRoom;
		}
		catch (IOException e) 
		{
			NotifyUser.error("Error reading " + importFileName);
			return null;
		}
	}

	//
	// Import an eh4me room into the building program
	//
	public Room importRoom(String importFileName)
	{
		try
		{
			Room importRoom;
			BufferedReader br;
			try
			{
				br = new BufferedReader(new FileReader(importFileName));
			}
			catch (FileNotFoundException e)
			{
				throw e;
			}
			String roomName;
			if(miniMOOWorld)
			{
				roomName = "0";
			}
			else
			{
				roomName = generateNewRoomName();
			}
			importRoom = new Room(roomName);
			// Marked new so that queueNewMOORooms sends a create request for it on the next
			// submit.
			importRoom.setNew();
			String strLine;
			while ((strLine = br.readLine()) != null)
				parseLine(strLine, importRoom);
			br.close();

			importRoom.resolveAddresses(this);
			addRoom(importRoom);

			return importRoom;
		}
		catch (IOException e) 
		{
			NotifyUser.error("Error reading " + importFileName);
			return null;
		}
	}

	//
	// Add a room to the current world. (Probably shouldn't be used)
	//
	public void addRoom(String roomName)
	{
		// The argument is a file path, handed to loadRoom.
		loadRoom(roomName);
	}

	//
	//  Remove a room from the current world
	//
	public void removeRoom(Room removeMe)
	{
		int index;
		// Rooms are searched first, then exits. An object in neither list leaves both unchanged,
		// but the canvas is still repainted.
		if ((index = rooms.indexOf(removeMe)) != -1)
			rooms.removeElementAt(index);
		else if ((index = exits.indexOf(removeMe)) != -1)
			exits.removeElementAt(index);

		repaint();
	}
	
	//
	//  Loads EH-format room data in from a file
	//
	protected void loadRoom(String fileName)
	{
		BufferedReader br;
		String roomName;			
		Room newRoom;

		System.out.println("Loading: " + fileName);
		try
		{

			// Open the file
			br = new BufferedReader(new FileReader(fileName));

			// Construct a new room
			roomName = stripFileName(fileName);
			newRoom = new Room(roomName);
			
			// The cache file name is what deleteCachedRoom removes once the room is deleted on the
			// server.
			newRoom.setCacheFilename(fileName);

			// Hand off the string...
			String strLine;
			while ((strLine = br.readLine()) != null)
				parseLine(strLine, newRoom);
			br.close();

			// Create the new room and do any future
			// processing on it (such as resizing it...)
			addRoom(newRoom);

			// Raising the shared counter to the highest suffix seen keeps generated names from
			// matching loaded ones. After new_room_7 is loaded, the next generated name is
			// new_room_8. The counter never goes down, and a suffix that is not a number is
			// ignored.
			if (roomName.startsWith(newRoomPrefix))
			{
				// then process the string to see what unique number is after
				String suffix = roomName.substring(roomName.lastIndexOf('_') + 1);
				try
				{
					int number = Integer.parseInt(suffix);
					if (number > newRoomCount)
						newRoomCount = number;
				}
				catch (NumberFormatException nfe)
				{
				}
			}

		} 
		catch (IOException e) 
		{
			NotifyUser.error("Error reading " + fileName);
		}
	}

	//
	// Load up an exit address
	//
	protected void parseExit(StringTokenizer lineTokens, Exit worldFile)
	{
		// Exit addresses
		ElementAddress fromAddress;
		ElementAddress toAddress;
		String texture;
		int fromRegionID;
		int toRegionID;
		DrawableWall wall;

		// Region objects

		Region fromRegion;
		Region toRegion;


		// Read in the exit address
		fromAddress = ElementAddress.parseAddress(lineTokens);
		if (fromAddress == null) return;

		toAddress = ElementAddress.parseAddress(lineTokens);
		if (toAddress == null) return;

		// Read in texture and regions
		texture = lineTokens.nextToken();
		fromRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();
		toRegionID = Integer.valueOf(lineTokens.nextToken()).intValue();

		// Extract region from addresses
		fromRegion = worldFile.getRegion(fromRegionID);
		toRegion = worldFile.getRegion(toRegionID);

		// Construct a new DrawableExit and tell it what room
		// it's in
		wall = new DrawableExit(fromAddress, toAddress,
								fromRegion, toRegion, worldFile);

		// Set the texture and add the wall
		wall.setWallTexture(texture);
		worldFile.addWall(wall);

	}

	protected void parseDoor(StringTokenizer lineTokens, Room worldFile)
	{
		ElementAddress fDoorAddress;
		ElementAddress rDoorAddress;
		String doorName;

		doorName = lineTokens.nextToken();

		// Both door addresses must parse, otherwise no door is added and the counter below is left
		// alone.
		fDoorAddress = ElementAddress.parseAddress(lineTokens);
		if (fDoorAddress == null) return;   

		rDoorAddress = ElementAddress.parseAddress(lineTokens);
		if (rDoorAddress == null) return;

		worldFile.addDoor(doorName, fDoorAddress, rDoorAddress);

		// Same rule as for rooms: loading new_door_4 makes the next generated door name at least
		// new_door_5.
		if (doorName.startsWith(newDoorPrefix))
		{
			// then process the string to see what unique number is after
			String suffix = doorName.substring(doorName.lastIndexOf('_') + 1);
			try
			{
				int number = Integer.parseInt(suffix);
				if (number > newDoorCount)
					newDoorCount = number;
			}
			catch (NumberFormatException nfe)
			{
			}
		}
	}

	//
	//  Processes a single line of exit data...
	//
	protected void parseExitLine(String line, Exit worldFile)
	{
		StringTokenizer lineTokens;
		String lineCode;					// First token from each line
	
		lineTokens = new StringTokenizer(line);

		if (!lineTokens.hasMoreTokens())
			return;

		lineCode = lineTokens.nextToken();

		// Now check for the whole suite of command types... 

		if (lineCode.equals("region"))
			parseRegion(lineTokens, worldFile);
		else if (lineCode.equals("namedregion"))
			parseNamedRegion(lineTokens, worldFile);
		else if (lineCode.equals("vertex"))
			parseVertex(lineTokens, worldFile); 
		else if (lineCode.equals("skywall"))
			parseSkyWall(lineTokens, worldFile); 
		else if (lineCode.equals("namedwall"))
			parseNamedWall(lineTokens, worldFile); 
		else if (lineCode.equals("exit"))
			parseExit(lineTokens, worldFile); 
		else if (lineCode.equals("door"))
			parseDoor(lineTokens, worldFile);
		else if (lineCode.equals("walltexture"))
			parseWallTexture(lineTokens, worldFile);
		else if (lineCode.equals("floortexture"))
			parseFloorTexture(lineTokens, worldFile);
		else if (lineCode.equals("ceilingtexture"))
			parseCeilingTexture(lineTokens, worldFile);
		else if (lineCode.equals("texture"))
			parseTexture(lineTokens, worldFile);

	}

	//
	//  Load EH-format exit data into an Exit object
	//
	protected void loadExit(String fileName)
	{
		BufferedReader br;
		String exitName;			
		Exit newExit;

		System.out.println("Loading: " + fileName);
		try
		{
			// Open the file
			br = new BufferedReader(new FileReader(fileName));

			// Construct a new exit
			exitName = stripFileName(fileName);
			newExit = new Exit(exitName);
			
			newExit.setCacheFilename(fileName);

			// Read in exit data

			String strLine;
			while ((strLine = br.readLine()) != null)
				parseExitLine(strLine, newExit);
			br.close();

			// Add the exit to the world
			addExit(newExit);

			// Same rule as for rooms: loading new_exit_2 makes the next generated exit name at
			// least new_exit_3.
			if (exitName.startsWith(newExitPrefix))
			{
				// then process the string to see what unique number is after
				String suffix = exitName.substring(exitName.lastIndexOf('_') + 1);
				try
				{
					int number = Integer.parseInt(suffix);
					if (number > newExitCount)
						newExitCount = number;
				}
				catch (NumberFormatException nfe)
				{
				}
			}

		} 
		catch (IOException e) 
		{
			NotifyUser.error("Error reading " + fileName);
		}	
	}

	//
	// Mark a door using two vertices on an exit
	//
	public void createDoor()
	{
		Room room;
		Vector roomItemList;
		Enumeration itemEnum;

		Vector roomList = new Vector();


		// Ordinary rooms must not have any selected items
		Enumeration enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();

			// Skip rooms with no selected items
			if (room.getSelectedItems().size() == 0) continue;

			NotifyUser.error("only exit rooms should have selected items ");
			return;
		}

		// Gather up exits with selected vertices
		enumeration = exits.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			roomItemList = room.getSelectedItems();

			// Skip exits with no selected items
			if (roomItemList.size() == 0) continue;

			// I think this could actually be used in a 
			// non-error situation...
			if (roomItemList.size() == 1)
			{
				NotifyUser.error("fewer than 2 vertices selected on exit " + room.getName());
				return;
			}

			// No non-error situation 
			if (roomItemList.size() > 2)
			{
				NotifyUser.error("Error: more than 2 items selected on exit " + room.getName());
				return;
			}

			itemEnum =  roomItemList.elements();
			while (itemEnum.hasMoreElements())
			{
				if (itemEnum.nextElement() instanceof DrawableVertex)
					continue;
				else
				{
					NotifyUser.error("items selected on exit " + room.getName() + 
						" are not all vertices");
					return;
				}
			}

			// Add exit to the list of exits with vertices selected
			roomList.addElement(room);

			// Catch more than two exits with vertices selected
			if (roomList.size() > 2)
			{
				NotifyUser.error("more than 2 rooms have selected items");
				return;
			}
		}

		if (roomList.size() != 1)
		{
			NotifyUser.error("only one exit should have vertices selected");
			return;
		}

		// Now, dig the two selected vertices out of the exit
		Vertex vertexOne, vertexTwo;

		Exit exit = (Exit) roomList.elementAt(0);
		Vector exitVertices = exit.getSelectedItems();
		vertexOne = (Vertex) exitVertices.elementAt(0);
		vertexTwo = (Vertex) exitVertices.elementAt(1);

		// Build the two faces of the door between the selected vertices, using the
		// exit's first wall as a template for the regions, then register them as a door

		if (exit.getTexture("default_door_texture") == null)
			exit.addTexture(new Texture("default_door_texture", "default_door_texture", "walltexture"));

		// Front side of the door: make a wall, add it to the exit
		DrawableWall templateWall = (DrawableWall) exit.getWalls().elementAt(0);

		DrawableWall doorWall1 = new DrawableWall(vertexOne.getIndex(), 
										vertexTwo.getIndex(), 
										vertexOne, vertexTwo, 
										templateWall.getFrontRegion(), 
										templateWall.getBackRegion(), 
										"doorface_1");
		doorWall1.setWallTexture("default_door_texture");
		doorWall1.setRoom(exit);

		// Back side of the door: make a wall, add it to the exit
		DrawableWall doorWall2 = new DrawableWall(vertexTwo.getIndex(), 
										vertexOne.getIndex(), 
										vertexTwo, vertexOne, 
										templateWall.getFrontRegion(), 
										templateWall.getBackRegion(), 
										"doorface_2");
		doorWall2.setWallTexture("default_door_texture");
		doorWall2.setRoom(exit);

		// Now, to create a door for the exit
		exit.addDoor(generateNewDoorName(), doorWall1, doorWall2, templateWall.getFrontRegion());

		exit.setModified();
		repaint();
	}

	//
	// Create an exit connecting two rooms
	//
	public void createExit()
	{
		Room room;
		Vector roomItemList;
		Enumeration itemEnum;
		Vector roomList = new Vector();

		// Preconditions: exactly two rooms, each with exactly two selected items that are both
		// vertices.
		Enumeration enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			roomItemList = room.getSelectedItems();

			// Skip rooms with no selected items
			if (roomItemList.size() == 0) continue;

			if (roomItemList.size() == 1)	// I think this could actually be used in a non-error situation...
			{
				NotifyUser.error("fewer than 2 vertices selected on room " + room.getName());
				return;
			}

			if (roomItemList.size() > 2)	// No non-error situation 
			{
				NotifyUser.error("more than 2 items selected on room " + room.getName());
				return;
			}

			itemEnum =  roomItemList.elements();
			while (itemEnum.hasMoreElements())
			{
				if (itemEnum.nextElement() instanceof DrawableVertex)
					continue;
				else
				{
					NotifyUser.error("items selected on room " + room.getName() + " are not all vertices");
					return;
				}
			}

			roomList.addElement(room);

			if (roomList.size() > 2)
			{
				NotifyUser.error("more than 2 rooms have selected items");
				return;
			}
		}

		if (roomList.size() < 2)
		{
			NotifyUser.error("not enough rooms have vertices selected");
			return;
		}

		// At this point, all of the selected items should be in
		// the roomList.
		Vertex vertex1, vertex2, vertex3, vertex4;	// Vertices


		// We'll need a connecting wall in each room...
		DrawableWall roomOneWall, roomTwoWall;


		Vector firstRoomItems;						// Used for finding wall
		Room firstRoom;
		firstRoom = (Room) roomList.elementAt(0);
		firstRoomItems = firstRoom.getSelectedItems();
		vertex1 = (Vertex) firstRoomItems.elementAt(0);
		vertex2 = (Vertex) firstRoomItems.elementAt(1);
		// This wall is used below without a null check, so the two selected vertices must be
		// joined by a wall.
		roomOneWall = firstRoom.findWallConnectingVertices(vertex1, vertex2);

		Vector secondRoomItems;
		Room secondRoom;


		secondRoom = (Room) roomList.elementAt(1);
		secondRoomItems = secondRoom.getSelectedItems();
		vertex3 = (Vertex) secondRoomItems.elementAt(0);
		vertex4 = (Vertex) secondRoomItems.elementAt(1);
		roomTwoWall = secondRoom.findWallConnectingVertices(vertex3, vertex4);

		// Pop the exit dialog
		ExitDialog dialog = new ExitDialog(UserOptions.getParentFrame(this), "Exit Properties", true);


		float floorHeight1 = roomOneWall.getFrontRegion().getFloorHeight();
		float floorHeight2 = roomTwoWall.getFrontRegion().getFloorHeight();

		float ceilingHeight1 = roomOneWall.getFrontRegion().getCeilHeight();
		float ceilingHeight2 = roomTwoWall.getFrontRegion().getCeilHeight();

		String floorTextureStr = roomOneWall.getFrontRegion().getFloorTexture();
		String ceilingTextureStr = roomOneWall.getFrontRegion().getCeilingTexture();
		String wallTextureStr = roomOneWall.getWallTexture();

		// The exit's default opening spans only the height both rooms share. With floors 0 and 2
		// and ceilings 10 and 8, it runs from 2 to 8.
		dialog.bottomHeight = new Float(floorHeight1 > floorHeight2 ? 
			floorHeight1 : floorHeight2);
		dialog.topHeight = new Float(ceilingHeight1 < ceilingHeight2 ?
			ceilingHeight1 : ceilingHeight2);
		dialog.floorTexture = floorTextureStr;
		// Textures are taken from the first room only, and each one must be defined there.
		dialog.floorTextureFilename = firstRoom.getTexture(floorTextureStr).getFilename();
		dialog.ceilingTexture = ceilingTextureStr;
		dialog.ceilingTextureFilename = firstRoom.getTexture(ceilingTextureStr).getFilename();
		dialog.wallTexture = wallTextureStr;
		dialog.wallTextureFilename = firstRoom.getTexture(wallTextureStr).getFilename();

		// Set wall names
		dialog.room1Name = firstRoom.getName();
		dialog.room2Name = secondRoom.getName();

		// ... and display it
		if (dialog.showDialog())
		{
			// Construct the exit
			Exit newExit = new Exit(generateNewExitName());
		
			// Set the name
			newExit.setRoom1Name(dialog.room1Name);
			newExit.setRoom2Name(dialog.room2Name);			// Eeewww: we need to put these into their room objects somehow

			// For createExit, we use setRoom1ToRoom2Spec and setRoom2ToRoom1Spec
			newExit.setRoom1ToRoom2Spec(dialog.room1ToRoom2Spec);
			newExit.setRoom2ToRoom1Spec(dialog.room2ToRoom1Spec);

			newExit.setNew();

			// Add textures
			float bottomHeight = dialog.bottomHeight.floatValue();
			float topHeight = dialog.topHeight.floatValue();
			String bottomTextureName = dialog.floorTexture;

			Texture branchTexture = newExit.getTexture(bottomTextureName);

			if(branchTexture != null)
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.floorTextureFilename);
			}
			else
			{
				// Create a new texture
				newExit.addTexture(new Texture(dialog.floorTexture,
					dialog.floorTextureFilename, "floortexture"));
			}

			String topTextureName = dialog.ceilingTexture;
			branchTexture = newExit.getTexture(topTextureName);

			if(branchTexture != null)
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.ceilingTextureFilename);
			}
			else
			{
				// Create a new texture
				newExit.addTexture(new Texture(dialog.ceilingTexture,
					dialog.ceilingTextureFilename, "ceilingtexture"));
			}

			String exitWallTextName = dialog.wallTexture;
			branchTexture = newExit.getTexture(exitWallTextName);


			if(branchTexture != null)
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.wallTextureFilename);
			}
			else
			{
				// Create a new texture
				newExit.addTexture(new Texture(dialog.wallTexture,
					dialog.wallTextureFilename, "walltexture"));
			}

			// Create the regions
			String exitRegionName = newExit.getName() + "_exit_region";
			Region exitPart = new Region(bottomHeight, topHeight, bottomTextureName, topTextureName, 0, exitRegionName);
			// The inner region's floor and ceiling are both topHeight, so it has zero height.
			Region exitInnerRegion = new Region(topHeight, topHeight, bottomTextureName, topTextureName);
			newExit.addRegion(exitPart);
			newExit.addRegion(exitInnerRegion);

			// Build the un-resovled addresses for the exit
			ElementAddress fromToAddress = new ElementAddress(firstRoom.getName(), roomOneWall.getFromVertex().getName());
			ElementAddress toFromAddress = new ElementAddress(secondRoom.getName(), roomTwoWall.getToVertex().getName());

			// Construct the first wall 
			DrawableWall dw = new DrawableExit(fromToAddress, toFromAddress, exitPart, exitInnerRegion, newExit);
			dw.setWallTexture(exitWallTextName);
			newExit.addWall(dw);

			// Second address
			ElementAddress fromToAddress2 = new ElementAddress(secondRoom.getName(), roomTwoWall.getFromVertex().getName());
			ElementAddress toFromAddress2 = new ElementAddress(firstRoom.getName(), roomOneWall.getToVertex().getName());

			// Construct the second wall
			DrawableWall dw2 = new DrawableExit(fromToAddress2, toFromAddress2, exitPart, exitInnerRegion, newExit);
			dw2.setWallTexture(exitWallTextName);
			newExit.addWall(dw2);

			// Properly cache all addresses in the exit
			newExit.resolveAddresses(this);
			newExit.updateBoundingBoxes();

			//  Add the new exit to the world
			addExit(newExit);

			//  Mark the existing walls as exit walls
			firstRoom.makeWallAnExitWall(roomOneWall, newExit.getName(), exitRegionName);
			secondRoom.makeWallAnExitWall(roomTwoWall, newExit.getName(), exitRegionName);

			// Resolve addresses (won't hurt for locaion or size updates)
			firstRoom.resolveAddresses(this);
			secondRoom.resolveAddresses(this);

			repaint();
		}

	}

	protected boolean segmentsIntersect(Vertex vertexA, Vertex vertexB, Vertex vertexC, Vertex vertexD)
	{

		float x1 = vertexA.getX();
		float y1 = vertexA.getY();
		float x2 = vertexB.getX();
		float y2 = vertexB.getY();
		float x3 = vertexC.getX();
		float y3 = vertexC.getY();
		float x4 = vertexD.getX();
		float y4 = vertexD.getY();

		float deltaX12 = x2-x1;
		float deltaY12 = y2-y1;
		float deltaX34 =  x4-x3;
		float deltaY34 =  y4-y3;

		// The segments are A→B and C→D. When denom is 0 they are parallel or collinear, and the
		// result is false even if they overlap.
		float denom = (deltaX12 * deltaY34) - (deltaY12 * deltaX34);
		if (denom != 0) 
		{
			float x31 = x3-x1;
			float y31 = y3-y1; 
			float numer1 = (x31 * deltaY34) - (y31 * deltaX34);
			float Qa = numer1 / denom;

			// Qa and Qb give the position of the crossing along each segment, and both ends count.
			// For (0,0)-(2,2) against (0,2)-(2,0), denom is -8, and Qa and Qb are both 0.5, so the
			// result is true.
			if ((Qa >= 0.0) & (Qa <= 1.0)) 
			{
				// Position of the intersection along the second segment
				float Qb = ((x31 * deltaY12) - (y31 * deltaX12)) / denom;

				if ( (Qb >= 0.0) && (Qb <= 1.0) ) 
				{
					return true;
				}  
			}
		}
		return false;
	}

	//
	// Create a portal between one room on another world in the address book
	//
	public void createPortal()
	{
		Room room;
		Vector roomItemList;
		Enumeration itemEnum;
		Vector roomList = new Vector();

		// Preconditions: exactly one room with exactly two selected vertices, plus exactly two
		// selected free vertices.
		Enumeration enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			roomItemList = room.getSelectedItems();

			// Skip rooms with no selected items
			if (roomItemList.size() == 0) continue;

			if (roomItemList.size() == 1)	// I think this could actually be used in a non-error situation...
			{
				NotifyUser.error("fewer than 2 vertices selected on room " + room.getName());
				return;
			}

			if (roomItemList.size() > 2)	// No non-error situation 
			{
				NotifyUser.error("more than 2 items selected on room " + room.getName());
				return;
			}

			itemEnum =  roomItemList.elements();
			while (itemEnum.hasMoreElements())
			{
				if (itemEnum.nextElement() instanceof DrawableVertex)
					continue;
				else
				{
					NotifyUser.error("items selected on room " + room.getName() + " are not all vertices");
					return;
				}
			}

			roomList.addElement(room);

			if (roomList.size() > 1)
			{
				NotifyUser.error("more than 1 rooms have selected items");
				return;
			}
		}

		if (roomList.size() < 1)
		{
			NotifyUser.error("not enough rooms have vertices selected");
			return;
		}

		// Exactly two free vertices must be selected
		if (selectedFreeVertices.size() != 2)
		{
			// Print up an error msg and scoot back 
			NotifyUser.error("need to select 2 free vertices to create a portal");
			return;
		}

		// At this point, all of the selected items should be in
		// the roomList.
		DrawableVertex vertex1, vertex2;	// Vertices


		// We'll need a connecting wall in the room...
		DrawableWall roomOneWall;

		Vector firstRoomItems;						// Used for finding wall
		Room firstRoom;
		firstRoom = (Room) roomList.elementAt(0);
		firstRoomItems = firstRoom.getSelectedItems();
		vertex1 = (DrawableVertex) firstRoomItems.elementAt(0);
		vertex2 = (DrawableVertex) firstRoomItems.elementAt(1);
		roomOneWall = firstRoom.findWallConnectingVertices(vertex1, vertex2);

		// Pop the exit dialog
		PortalDialog dialog = new PortalDialog(UserOptions.getParentFrame(this), "Portal Properties");


		float floorHeight1 = roomOneWall.getFrontRegion().getFloorHeight();

		float ceilingHeight1 = roomOneWall.getFrontRegion().getCeilHeight();

		String floorTextureStr = roomOneWall.getFrontRegion().getFloorTexture();
		String ceilingTextureStr = roomOneWall.getFrontRegion().getCeilingTexture();
		String wallTextureStr = roomOneWall.getWallTexture();

		dialog.bottomHeight = new Float(floorHeight1);
		dialog.topHeight = new Float(ceilingHeight1);
		dialog.floorTexture = floorTextureStr;
		dialog.floorTextureFilename = firstRoom.getTexture(floorTextureStr).getFilename();
		dialog.ceilingTexture = ceilingTextureStr;
		dialog.ceilingTextureFilename = firstRoom.getTexture(ceilingTextureStr).getFilename();
		dialog.wallTexture = wallTextureStr;
		dialog.wallTextureFilename = firstRoom.getTexture(wallTextureStr).getFilename();

		// Default door name and texture
		dialog.doorName = "change_this_door_name";
		dialog.doorTexture = "default_door_texture";
		dialog.doorTextureFilename = "default_door_texture";

		// Set the worldList so we can pick a room from the address book
		dialog.worldList = worldList;

		// ... and display it
		if (dialog.showDialog())
		{
			// Construct the exit
			String portalName = generateNewExitName();
			Exit newPortal = new Exit(portalName);

			newPortal.setNew();

			// Add textures
			float bottomHeight = dialog.bottomHeight.floatValue();
			float topHeight = dialog.topHeight.floatValue();
			String bottomTextureName = dialog.floorTexture;

			Texture branchTexture = newPortal.getTexture(bottomTextureName);

			if(branchTexture != null)
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.floorTextureFilename);
			}
			else
			{
				// Create a new texture
				newPortal.addTexture(new Texture(dialog.floorTexture,
					dialog.floorTextureFilename, "floortexture"));
			}

			String topTextureName = dialog.ceilingTexture;
			branchTexture = newPortal.getTexture(topTextureName);

			if(branchTexture != null)
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.ceilingTextureFilename);
			}
			else
			{
				// Create a new texture
				newPortal.addTexture(new Texture(dialog.ceilingTexture,
					dialog.ceilingTextureFilename, "ceilingtexture"));
			}

			String exitWallTextName = dialog.wallTexture;
			branchTexture = newPortal.getTexture(exitWallTextName);


			if(branchTexture != null)
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.wallTextureFilename);
			}
			else
			{
				// Create a new texture
				newPortal.addTexture(new Texture(dialog.wallTexture,
					dialog.wallTextureFilename, "walltexture"));
			}

			// Add the door texture		
			String doorName = dialog.doorName;
			String doorTextureName = dialog.doorTexture;

			branchTexture = newPortal.getTexture(doorTextureName);
			if(branchTexture != null)	// yes, this is sloppy
			{
				// Replace the existing data
				branchTexture.setFilename(dialog.doorTextureFilename);
			}
			else
			{
				// Create a new texture
				newPortal.addTexture(new Texture(dialog.doorTexture,		
				dialog.doorTextureFilename, "walltexture"));
			}

			// Add the new door (unresolved address)
			String toWorldStr = dialog.toWorld;
			String toRoomStr = dialog.toRoom;
			String toDoorStr = dialog.toDoor;

			ElementAddress fromDoorAddress = new ElementAddress(portalName, doorName);
			ElementAddress toDoorAddress = new ElementAddress(toRoomStr, toDoorStr);

			newPortal.addDoor(doorName, fromDoorAddress, toDoorAddress);

			// Parse out the DNS name and port
			String toDNS = World.parseOutDNSName(toWorldStr);
			String toPort = World.parseOutPort(toWorldStr);

			if(toDNS == null || toPort == null)
			{
				// See if it is "home"
				if(toWorldStr.toLowerCase().equals("home"))
				{
					// Signal this by setting the room ID to "0" 
					toDoorAddress.setRoomID("0");
				}
				else
				{
					NotifyUser.error("Illegal world name: " + toWorldStr + ". Data not changed.");
					// Returning here leaves the world unchanged: the portal has not been added and
					// the free vertices are still free.
					return;
				}
			}
			else
			{
				toDoorAddress.setDNSName(toDNS);
				toDoorAddress.setPort(toPort);
			}

			// Create the regions
			String exitRegionName = newPortal.getName() + "_exit_region";
			Region exitPart = new Region(bottomHeight, topHeight, bottomTextureName, topTextureName, 0, exitRegionName);
			// The exit region's trigger is the door name, which links the region to the door added
			// above.
			exitPart.setTrigger(doorName);
			Region exitInnerRegion = new Region(topHeight, topHeight, bottomTextureName, topTextureName);
			newPortal.addRegion(exitPart);
			newPortal.addRegion(exitInnerRegion);

			// Add the free vertices to the portal and remove them from the free lists
			DrawableVertex vertexA = (DrawableVertex) selectedFreeVertices.elementAt(0);
			DrawableVertex vertexB = (DrawableVertex) selectedFreeVertices.elementAt(1);
			DrawableVertex vertexC;

			// Add the vertices and remove them from the free list
			newPortal.addVertex(vertexA);
			newPortal.addVertex(vertexB);
			removeFreeVertex(vertexA);
			removeFreeVertex(vertexB);

			// Make line segments and check for intersections
			if (segmentsIntersect(vertex1, vertexA, vertex2, vertexB))		// for the first wall
			{
				// Swap these vertices
				vertexC = vertexA; vertexA = vertexB; vertexB = vertexC;
			}

			DrawableWall dw, dw2;
			ElementAddress fromToAddress;
			ElementAddress toFromAddress;


			// The walls are built in the same direction as the room wall they attach to. That
			// direction is taken from whether vertex1 is that wall's from-vertex.
			if (vertex1.equals(roomOneWall.getFromVertex()))	// has to have the same "clockwise-ness" as the room one wall
			{									
						
				// Build the un-resovled address for the exit
				fromToAddress = new ElementAddress(firstRoom.getName(), roomOneWall.getFromVertex().getName());

				// Construct the first wall 
				dw = new DrawableExit(fromToAddress, vertexA.getIndex(), vertexA, exitPart, exitInnerRegion, newPortal);
				dw.setWallTexture(exitWallTextName);
				newPortal.addWall(dw);

				// Second address
				toFromAddress = new ElementAddress(firstRoom.getName(), roomOneWall.getToVertex().getName());

				// Construct the second wall
				dw2 = new DrawableExit(vertexB.getIndex(), vertexB, toFromAddress, exitPart, exitInnerRegion, newPortal);
				dw2.setWallTexture(exitWallTextName);
				newPortal.addWall(dw2);

				// Construct the door wall
				DrawableWall dw3;
				dw3 = new DrawableWall(vertexA.getIndex(), vertexB.getIndex(), vertexA, vertexB, exitPart, exitInnerRegion, doorName);
				dw3.setWallTexture(doorTextureName);
				dw3.setRoom(newPortal);
				newPortal.addWall(dw3);

			}
			else // We'll guess that it's backwards if vertex1 is NOT the from vertex of the room one wall
			{
						
				// Build the un-resovled address for the exit
				toFromAddress = new ElementAddress(firstRoom.getName(), roomOneWall.getToVertex().getName());

				// Construct the first wall 
				dw = new DrawableExit(vertexA.getIndex(), vertexA, toFromAddress, exitPart, exitInnerRegion, newPortal);
				dw.setWallTexture(exitWallTextName);
				newPortal.addWall(dw);

				// Second address
				fromToAddress = new ElementAddress(firstRoom.getName(), roomOneWall.getFromVertex().getName());

				// Construct the second wall
				dw2 = new DrawableExit(fromToAddress, vertexB.getIndex(), vertexB, exitPart, exitInnerRegion, newPortal);
				dw2.setWallTexture(exitWallTextName);
				newPortal.addWall(dw2);

				// Construct the door wall
				DrawableWall dw3;
				dw3 = new DrawableWall(vertexB.getIndex(), vertexA.getIndex(), vertexB, vertexA, exitPart, exitInnerRegion, doorName);
				dw3.setWallTexture(doorTextureName);
				dw3.setRoom(newPortal);
				newPortal.addWall(dw3);
			}

			// Properly cache all addresses in the exit
			newPortal.resolveAddresses(this);
			newPortal.updateBoundingBoxes();

			// Add the portal to the world
			addExit(newPortal);

			//  Mark the existing walls as exit walls
			firstRoom.makeWallAnExitWall(roomOneWall, newPortal.getName(), exitRegionName);

			// Resolve addresses (won't hurt for locaion or size updates)
			firstRoom.resolveAddresses(this);
			firstRoom.setModified();

			if ( dialog.mergeWithRoom )
			{
				// When merging, the portal's contents go into a room and the portal itself is
				// taken out of the exit list.
				newPortal.mergeToRoom();
				removeRoom(newPortal);
			}

			repaint();
		}		
	}
	
	//
	//  Parses out the DNS name of a world from the port string
	//
	public static String parseOutDNSName(String portString)
	{
		String dnsName;
		int separatorIndex;
		// Only the first underscore splits the string. "host_7777" gives "host", and "a_b_c" gives
		// "a". With no underscore the result is null.
		if ((separatorIndex = portString.indexOf('_')) == -1)
		{
			return null;
		}
		else
		{
			dnsName = portString.substring(0, separatorIndex);
		}
		
		return dnsName;
	}

	//
	//  Parses out the port of a world from the port string
	//
	public static String parseOutPort(String portString)
	{
		String port;
		int separatorIndex;

		// The port is everything after the first underscore: "host_7777" gives "7777" and "a_b_c"
		// gives "b_c". With no underscore the result is null.
		if ((separatorIndex = portString.indexOf('_')) == -1)
		{
			return null;
		}
		else
		{
			port = portString.substring(separatorIndex + 1);
		}

		return port;
	}

	//
	// Add a new file (.eh world file) to the world...
	//
	public void addFile(String fileName)
	{
		fileList.addElement(fileName);
	}

	//
	// Add an ActionListener to the world (fired when
	// the world has loaded)
	//
	public void addActionListener(ActionListener listener)
	{
		loadListenerChain = AWTEventMulticaster.add(loadListenerChain, listener);
	}

	//
	// Remove the on-world-load listener
	//
	public void removeActionListener(ActionListener listener)
	{
		loadListenerChain = AWTEventMulticaster.remove(loadListenerChain, listener);
	}

	//
	//  Returns the world's path
	//
	public String getWorldPath()
	{
		return worldPath;
	}

	//
	//  Returns a new unique room name 
	//
	protected static String generateNewRoomName()
	{
		// Pre-increment, so the first name generated is new_room_1 unless a loaded file has pushed
		// the counter higher.
		newRoomCount++;
		return new String(newRoomPrefix + newRoomCount);
	}

	//
	//  Returns a new unique exit name
	//
	protected static String generateNewExitName()
	{
		newExitCount++;
		return new String(newExitPrefix + newExitCount);
	}

	//
	//  Return a new unique door name
	//
	protected static String generateNewDoorName()
	{
		newDoorCount++;
		return new String(newDoorPrefix + newDoorCount);
	}

	//=======================================================================================================
	//  File Saving options
	//=======================================================================================================

	//
	// WARNING: If any future saving methods needs to save data in parallel, there could be concurrancy
	// problems with this stuff!
	//
	public void writeChanges(PrintWriter md)
	{
		Enumeration enumeration;
		Room room;

		// Write changes for all rooms
		enumeration = rooms.elements();
		// Rooms are written first, then exits.
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			room.writeChanges(md);
		}

		// Write changes for all exits
		enumeration = exits.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			room.writeChanges(md);
		}
	}

	public void saveAll(String parentWorldPath)
	{
		File worldDir;
		File exitDir;
		File roomDir;
		// The platform separator is used so the paths work on both Windows and Unix.
		String osFileSeparator = System.getProperties().getProperty("file.separator");		// So we'll work on Linux!!!


		// Get the relative directory that this world will be stored in
		worldDir = new File(parentWorldPath + osFileSeparator + name);

		// See if there is a directory right here for this world
		if (!worldDir.exists())
		{
			System.out.println(worldDir.getPath() + " doesn't exist.  Creating it.");
			// mkdir creates only one level, so parentWorldPath must already exist.
			worldDir.mkdir();
		}

		// Declare a directory for the room files
		roomDir = new File(parentWorldPath + osFileSeparator + name + osFileSeparator + "room");
		if (!roomDir.exists())
			roomDir.mkdir();

		// Declare a directory for the exit files
		exitDir = new File(parentWorldPath + osFileSeparator + name + osFileSeparator + "exit");
		if (!exitDir.exists())
			exitDir.mkdir();

		Enumeration enumeration;
		Room room;


		// Rip through each room, telling it to save
		enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			// Rooms are written under room/ and exits under exit/, the two directory names that
			// loadRooms and loadExits select on.
			room.saveAll(parentWorldPath + osFileSeparator + name + osFileSeparator + "room" + osFileSeparator);
		}

		// Rip through each exit, telling it to save
		enumeration = exits.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			room.saveAll(parentWorldPath + osFileSeparator + name + osFileSeparator + "exit" + osFileSeparator);
		}
	}

	public void saveMiniMOORoom()
	{
		saveMiniMOORoom(name);
	}

	//
	// Save a minimoo room directly to worldPath + textBufferName, with no unique ID stuff attached
	//
	public void saveMiniMOORoom(String textBufferName)
	{
		File worldDir;


		// Get the relative directory that this world will be stored in
		worldDir = new File(worldPath);

		// See if there is a directory right here for this world
		if (!worldDir.exists())
		{
			System.out.println(worldDir.getPath() + " doesn't exist.  Creating it.");
			worldDir.mkdir();
		}


		Enumeration enumeration;
		Room room;

		// Rip through each room, telling it to save
		enumeration = rooms.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			// Every room is given the same path.
			room.saveToFile(worldPath + textBufferName);			// This method saves to a fixed location.
		}
	}

	//=======================================================================================================
	//  MOO server (GProt connection) methods
	//=======================================================================================================

	public String getDNSName() { return DNSName; }
	public String getPort() { return port; }

	public void setDNSName(String newName) { DNSName = newName; }
	public void setPort(String newPort) { port = newPort; }
	
	public String getCharacter() { return character; }					// Character name to log in as
	public void setCharacter(String newCharName) { character = newCharName; }
	
	public String getPassword() { return password; }	// Password for the character
	public void setPassword(String pass1) { password = pass1; }

	public String getProxyHost() { return proxyHost; }
	public void setProxyHost(String proxy1) { proxyHost = proxy1; }
	
	public String getProxyPort() { return proxyPort; }
	public void setProxyPort(String proxyPort1) { proxyPort = proxyPort1; }
	
	public String getFirstRoomID() { return firstRoomID; }
	public void setFirstRoomID(String roomID) { firstRoomID = roomID; }

	//
	//  Delete a cached copy of a file
	//
	public void deleteCachedRoom(Room roomToUncache)
	{
		// A new object has never been cached, so its file name is not touched.
		if (roomToUncache.isNew())	// then delete NOTHING because the cache is not valid!!!
			return;

		String filename = roomToUncache.getCacheFilename();

		if (filename != null)
		{
			NotifyUser.info("Deleting cached room: " + filename);
			File roomFile = new File(filename);
			// The result of delete is ignored, so a file that cannot be removed stays without
			// notice.
			roomFile.delete();
		}
	}

	//
	//  Delete a cached copy of an exit
	//
	public void deleteCachedExit(Room roomToUncache)
	{
		if (roomToUncache.isNew())	// then delete NOTHING because the cache is not valid!!!
			return;

		String filename = roomToUncache.getCacheFilename();

		if (filename != null)
		{
			NotifyUser.info("Deleting cached exit: " + filename);
			File exitFile = new File(filename);
			exitFile.delete();
		}
	}

	//
	//  Submit the next item in the POX list
	//
	public boolean submitNext()
	{
		// Work is sent in a fixed order: all exit deletions, then all room deletions, then room
		// creations, then exit creations, then edits to rooms already on the server. Deletions
		// recurse straight away without waiting for a reply. A creation sends one request and
		// stops; the next step starts only when handleOC sees the server's OC reply.
		String message;

		if (!exitDeleteQueue.isEmpty())
		{
			Room exitToDie = (Room) exitDeleteQueue.elementAt(0);
			String deadExitName = exitToDie.getName();
			message = makeODString(deadExitName);
			NotifyUser.info("Deleting exit: " + deadExitName);
			sendGprotMessage(message);
			exitDeleteQueue.removeElementAt(0);
			deleteCachedExit(exitToDie);
			submitNext();
		}
		else if (!roomDeleteQueue.isEmpty())
		{
			Room roomToDie = (Room) roomDeleteQueue.elementAt(0);
			String deadRoomName = roomToDie.getName();
			message = makeODString(deadRoomName);
			NotifyUser.info("Deleting room: " + deadRoomName);
			sendGprotMessage(message);
			roomDeleteQueue.removeElementAt(0);
			deleteCachedRoom(roomToDie);
			submitNext();
		}
		else if (!roomCreateQueue.isEmpty())
		{
			Room roomToSubmit = (Room) roomCreateQueue.elementAt(0);

			String mooRoomName = roomToSubmit.getMOORoomName();
			if (mooRoomName == null)
			{
				mooRoomName = roomToSubmit.getName();
			}

			message = makeRoomRequestString(mooRoomName);
			NotifyUser.info("Creating new room: " + mooRoomName);
			// the reply may arrive before sendGprotMessage returns
			lastRoomRequested = roomToSubmit;
			// Taken off the queue before sending, so a reply handled on the reader thread, which
			// calls submitNext again, moves on to the next entry instead of resubmitting this one.
			roomCreateQueue.removeElementAt(0);
			sendGprotMessage(message);
		}
		else if (!exitCreateQueue.isEmpty())
		{
			// Room creations all finish before any exit is requested. Each room's OC reply renames
			// exit endpoints through updateTemporaryRoomReferences, so the room names read below
			// are the server's names.
			Exit exitToSubmit = (Exit) exitCreateQueue.elementAt(0);

			String exitRoom1ToRoom2Spec = exitToSubmit.getRoom1ToRoom2Spec();
			String exitRoom2ToRoom1Spec = exitToSubmit.getRoom2ToRoom1Spec();
			String exitRoom1Name = exitToSubmit.getRoom1Name();
			String exitRoom2Name = exitToSubmit.getRoom2Name();

			message = makePortalRequestString(exitRoom1ToRoom2Spec, exitRoom2ToRoom1Spec,
												exitRoom1Name, exitRoom2Name);
			NotifyUser.info("Creating new exit: from " + exitRoom1Name + " to " + exitRoom2Name);
			lastRoomRequested = exitToSubmit;
			exitCreateQueue.removeElementAt(0);
			sendGprotMessage(message);
		}
		else	// Queue is empty...
		{
			// Check for modified item
			Room roomToSubmit = findModifiedItem();

			if (roomToSubmit != null)
			{
			
				String roomDrawingInfo = roomToSubmit.getEhDrawingInfo();

				// Send out the edit-drawing based message to the MOO
				roomToSubmit.setModified(false);
				message = makeEditDrawingInfoString(roomToSubmit.getName(), roomDrawingInfo);
				NotifyUser.info("Submitting drawing info for: " + roomToSubmit.getName());
				sendGprotMessage(message);

				// Process the next thing in the queue 
				submitNext();
			}

			// Check for a room whose persistient subscriber data has been modified
			Room modifiedPersistentSubscriberRoom = findModifiedPersistentSubscriberItem();
			if (modifiedPersistentSubscriberRoom != null)
			{
			
				// Get the adjacent room list
				String adjacentRoomList = modifiedPersistentSubscriberRoom.getAdjacentRoomsString();

				// Send out the edit-persisstent-subscriber list based message to the MOO
				modifiedPersistentSubscriberRoom.setMOORoomAdjacentRoomsModified(false);
				message = makeEditPersistentSubscribersString(modifiedPersistentSubscriberRoom.getName(), adjacentRoomList);
				NotifyUser.info("Submitting adjacent room list for: " + modifiedPersistentSubscriberRoom.getName() + " [" + adjacentRoomList + "]");
				sendGprotMessage(message);

				// Process the next thing in the queue 
				submitNext();
			}

			// Check for a room whose description has been modified
			Room modifiedRoom = findModifiedDescriptionItem();
			if (modifiedRoom != null)
			{
			
				// Get the MOO room description
				String mooRoomDescription = modifiedRoom.getMOORoomDescription();

				// Send out the edit-room-description message to the MOO
				modifiedRoom.setMOORoomDescriptionModified(false);
				message = makeEditRoomDescriptionString(modifiedRoom.getName(), mooRoomDescription);
				NotifyUser.info("Submitting MOO room description for: " + modifiedRoom.getName() + " [" + mooRoomDescription + "]");
				sendGprotMessage(message);

				// Process the next thing in the queue 
				submitNext();
			}

			// Check for room names that have been modified
			modifiedRoom = findModifiedRoomNameItem();
			if (modifiedRoom != null)
			{
			
				// Get the MOO room name
				String mooRoomName = modifiedRoom.getMOORoomName();

				// Send out the edit-room-name message to the MOO
				modifiedRoom.setMOORoomNameModified(false);
				message = makeEditRoomNameString(modifiedRoom.getName(), mooRoomName);
				NotifyUser.info("Submitting MOO room name for: " + modifiedRoom.getName() + " [" + mooRoomName + "]");
				sendGprotMessage(message);

				// Process the next thing in the queue 
				submitNext();
			}
		}

		// Every path ends here, so the result is always true.
		return true;
	}

	//
	//  Find a room where a persistent subscriber list item has been modified
	//
	public Room findModifiedPersistentSubscriberItem()
	{
		Enumeration enumeration = rooms.elements();
		Room room;

		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			if (room.isMOORoomAdjacentRoomsModified())
			{
				return room;
			}
		}

		return null;
	}

	//
	//  Find a room whose description has been modified
	//
	public Room findModifiedDescriptionItem()
	{
		Enumeration enumeration = rooms.elements();
		Room room;

		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			if (room.isMOORoomDescriptionModified())
			{
				return room;
			}
		}

		return null;
	}

	//
	//  Find a room whose name has been modified
	//
	public Room findModifiedRoomNameItem()
	{
		Enumeration enumeration = rooms.elements();
		Room room;

		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			if (room.isMOORoomNameModified())
			{
				return room;
			}
		}

		return null;
	}

	public Room findModifiedItem()
	{
		Enumeration enumeration = rooms.elements();
		Room room;

		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			if (room.isModified())
			{
				return room;
			}
		}

		enumeration = exits.elements();
		while (enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			if (room.isModified())
			{
				return room;
			}
		}

		return null;
	}

	public void queueNewMOORooms()
	{
		Enumeration enumeration = rooms.elements();
		Room roomToSubmit;

		while (enumeration.hasMoreElements())
		{
			roomToSubmit = (Room) enumeration.nextElement();

			// Rooms still marked new have no server ID yet. handleOC clears the flag once the
			// server assigns one.
			if (roomToSubmit.isNew())
			{
				roomCreateQueue.addElement(roomToSubmit);
			}
			
		}
	}

	public void queueNewMOOExits()
	{
		Enumeration enumeration = exits.elements();
		Room exitToSubmit;

		while (enumeration.hasMoreElements())
		{
			exitToSubmit = (Room) enumeration.nextElement();

			if (exitToSubmit.isNew())
			{
				exitCreateQueue.addElement(exitToSubmit);
			}
			
		}
	}

	void deleteSelectedRoom()
	{
		// Remove all of the focused items (this hack for now)
		if ((selectedRoom != null) && !(selectedRoom instanceof Exit))
		{
			System.out.println("Deleting selected room " + selectedRoom.getName());

			// An object that was never created on the server is only removed locally. Anything
			// else is queued for an OD message on the next submit.
			if (!selectedRoom.isNew())
				roomDeleteQueue.addElement(selectedRoom);
			removeRoom(selectedRoom);

			// Loop through her exits removing all traces 
			Exit exit;
			Vector connectedExits = selectedRoom.findConnectedExits();
			Enumeration exitEnum = connectedExits.elements();

			while (exitEnum.hasMoreElements())
			{
				exit = (Exit) exitEnum.nextElement(); 

				if (!exit.isNew())
					exitDeleteQueue.addElement(exit);
				removeRoom(exit);

				// Now, clean up exits on connecting rooms...
				// This is ugly proably as ugly as it could possibly be.  Oh well...
				Region exitRegion = exit.getExitRegion(); 
				
				// With no exit region there is nothing to match against, so exit walls in other
				// rooms are left in place.
				if (exitRegion == null)
					continue;		// This happens if the exit has no regions or there is no "active" exit region


				Vector connectingRooms = exit.findConnectedRooms();
				Enumeration roomEnum = connectingRooms.elements();

				Room room;
				ExitWall connectingExitWall;
				while (roomEnum.hasMoreElements())
				{
					room = (Room) roomEnum.nextElement();

					// The deleted room is skipped; only the rooms on the exit's other side are
					// changed and marked modified.
					if (room.equals(selectedRoom))
						continue;

					connectingExitWall = room.findExitWallReferencingRegion(exitRegion.getName());

					if (connectingExitWall != null)
					{
						room.removeExitWall(connectingExitWall);
						room.setModified();
					}
				}		
			}

			// ...and her name from the rooms left adjacent to her
			Enumeration adjacentEnum = rooms.elements();
			while (adjacentEnum.hasMoreElements())
			{
				Room room = (Room) adjacentEnum.nextElement();
				// Each room that listed the deleted room as adjacent is flagged, so its shorter
				// adjacency list is sent on the next submit.
				if (room.getAdjacentRooms().removeElement(selectedRoom.getName()))
					room.setMOORoomAdjacentRoomsModified();
			}

			selectedRoom = null;
		}

		// Scoot stuff back 
		recalcExtents();
		resetExtents();

		repaint();
		getParent().repaint();	// Always a bad idea, don't know if I should do it	
	}

	public void createNewMOOExits()
	{
		Enumeration enumeration = exits.elements();
		Room exitToSubmit;

		while (enumeration.hasMoreElements())
		{
			exitToSubmit = (Room) enumeration.nextElement();
		}

	}

	/**
	 * Only the create queues are cleared and rebuilt from objects still marked new. Pending
	 * deletions are kept. Clearing lastRoomRequested means a late OC reply to an earlier request
	 * is not applied.
	 */
	public void submitChanges()
	{
		// Clear the queue
		roomCreateQueue.removeAllElements();
		exitCreateQueue.removeAllElements();
		lastRoomRequested = null;

		// Fill the queue with all rooms with no vnums
		queueNewMOORooms();
		queueNewMOOExits();

		if (!submitNext())
		{
			NotifyUser.error("Couldn't submit room");
			return;
		}
	}

	//----------------------------------------------------------------
	//  Connection Network-related Methods
	//----------------------------------------------------------------
	public boolean connect()
	{
		// connect to the world
		try
		{

			// Make sure if there was a connection to the same world, it's closed
			disconnect();
		
			// A port that is not a number throws NumberFormatException, which the IOException
			// handler below does not catch.
			int portNumber = Integer.parseInt(port);
			NotifyUser.info("Connecting to " + name + " at " + DNSName + ":" + portNumber + " ...");

			worldSock = new Socket(DNSName, portNumber);
			NotifyUser.info("CONNECTED to " + name + " at " + DNSName + ":" + portNumber);
			
			// Define the connection
			toWorld = new PrintWriter(worldSock.getOutputStream(), true);
			
			// Define the connection
			fromWorld = new BufferedReader(new InputStreamReader(worldSock.getInputStream()));
		} 
		
		catch (IOException e)
		{			
			NotifyUser.error("Couldn't open socket to " + DNSName  + ":" + port);
			return false;
		}

		
		//----- Start a new thread to listen for incoming messages
		(new WorldReader(this)).start();
		return true;
	}

	public void disconnect()
	{
		try
		{
			if (worldSock != null)
			{
				// Closing the socket makes a reader blocked in readLine fail with an IOException,
				// which WorldReader reports as a read error.
				worldSock.close();
				worldSock = null;
				NotifyUser.info("Connection to " + name + " closed");		
			}
		}

		catch (IOException ioe)
		{
			NotifyUser.error("Couldn't close connection to " + name);
		}
	}

	public boolean loggedIn()
	{
		return loggedIn;
	}

	public void login()
	{
		// Resetting both fields makes the next PN from the server be answered in full and the next
		// non-PN message be reported as login success.
		loggedIn = false;	// Make sure that we reset the relogin param
		lastPNStringSent = "";	// ...and the last sent protocol sting
		// Sent as one line, for example "connect alice secret". A null character or password shows
		// up as the text "null".
		String loginString = "connect " + character + " "  + password ;

		NotifyUser.info("Logging in to " + name + "using character " + character + "...");
		toWorld.println(loginString);
	}

	/**
	 * Synchronized, so messages from the UI thread and from the reader thread (through handleOC)
	 * do not interleave within a line.
	 */
	public synchronized void sendGprotMessage(String message)
	{
		toWorld.println(message);
		toWorld.flush();
	}

	public boolean isMiniMOOWorld()
	{
		return miniMOOWorld;
	}

	public String makeODString(String oterID)
	{
		// For example, makeODString("123") gives "od 123".
		return new String(OD_MSGID + " " + oterID);
	}

	public String makeOSString(String oterID)
	{
		// For example, makeOSString("62") gives "os 62 0".
		return new String(OS_MSGID + " " + oterID + " " + 0);
	}

	public String makePNString(int newVersion)
	{
		// For example, makePNString(1) gives "pn 1 0", that is the version followed by
		// GPROT_DISPLAY_TYPE.
		return new String(PN_MSGID + " " + newVersion + " " + GPROT_DISPLAY_TYPE);
	}

	public String makeEditDrawingInfoString(String oterID, String drawingInfo)
	{
		// For example, makeEditDrawingInfoString("123", info) gives "oc 123 0 0 9 " followed by
		// info. Everything after the ninth field is the drawing text.
		return new String(OC_MSGID + " " + oterID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_ROOM_DRAWING_INFO + " " + drawingInfo);
	}

	public String makeEditPersistentSubscribersString(String oterID, String adjacentRoomList)
	{
		return new String(OC_MSGID + " " + oterID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_ROOM_PERSISTENT_SUBSCRIBER_LIST + " " + adjacentRoomList);
	}

	public String makeEditRoomDescriptionString(String oterID, String mooRoomDescription)
	{
		return new String(OC_MSGID + " " + oterID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_ROOM_DESCRIPTION + " " + mooRoomDescription);
	}

	public String makeEditRoomNameString(String oterID, String mooRoomName)
	{
		return new String(OC_MSGID + " " + oterID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_ROOM_NAME + " " + mooRoomName);
	}
	
	public String makeRoomRequestString(String vnum)
	{
		// For example, makeRoomRequestString("kitchen") gives "oc 0 0 0 4 kitchen". The object ID
		// field is 0 because the server has not assigned one yet.
		return new String(OC_MSGID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_ROOM_CREATE + " " + vnum);
	}	

	public String makeExitRequestString(String whichRoomName, 
										String fromRoomName, 
										String toRoomName)
	{
		return new String(OC_MSGID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_EXIT_CREATE + " " + whichRoomName + " " + fromRoomName + " " + toRoomName);
	}	

	public String makePortalRequestString(	String forward, String reverse,
											String fromRoomName, String toRoomName)
	{
		// For example, with specs "north" and "south" between rooms 11 and 12 the message is "oc 0
		// 0 0 8 north south 11 12". Fields are split on spaces, so a spec that contains a space
		// moves the later fields.
		return new String(OC_MSGID + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_NONE + " " + OCDT_EDIT_PORTAL_CREATE + " " + forward + " " + reverse + " " + fromRoomName + " " + toRoomName);
	}	

	//
	// Implementation specific stuff
	//
	
	// Handle PN messages
	public void handlePN(StringTokenizer gprotMessageTokenizer)
	{
		NotifyUser.info("Negotiating protocol version...");
		NotifyUser.info("Using protocol version " + GPROT_VERSION); 

		String newPNString = makePNString(GPROT_VERSION);

		// The PN is resent only if it differs from the last one sent. login() clears
		// lastPNStringSent, so every new session sends it once. The OS for firstRoomID goes out on
		// every PN either way.
		if(!lastPNStringSent.equals(newPNString))   // No need to say the same thing we just said...
		{
				sendGprotMessage(newPNString);
				lastPNStringSent = newPNString;
				sendGprotMessage(makeOSString(firstRoomID));
		}
		else
		{
				sendGprotMessage(makeOSString(firstRoomID));
		}
	}

	public void updateTemporaryRoomReferences(String oldName, String newName)
	{
		Exit exit;

		// fix the references in the exits; it is assumed at this point that 
		// the room has no exits pointing to it (or from it, I suppose if it 
		// were possible to make them)
		Enumeration enumeration = exits.elements();
		while(enumeration.hasMoreElements())
		{
			exit = (Exit) enumeration.nextElement();

			// The exit's endpoint names and its internal references are both moved from the
			// temporary name to the server's name.
			if(exit.getRoom1Name().equals(oldName))
			{
				exit.setRoom1Name(newName);
			}

			if(exit.getRoom2Name().equals(oldName))
			{
				exit.setRoom2Name(newName);
			}

			exit.replaceRoomReferences(oldName, newName);
		}

	}

	public void updateTemporaryExitReferences(String oldName, String newName)
	{
		Exit exit;
		Room room;

		// fix the exit references in the exits
		Enumeration enumeration = exits.elements();
		// Exit names can appear in both exits and rooms, so both lists are walked.
		while(enumeration.hasMoreElements())
		{
			exit = (Exit) enumeration.nextElement();
			exit.replaceExitReferences(oldName, newName);
		}

		// Now do rooms...
		enumeration = rooms.elements();
		while(enumeration.hasMoreElements())
		{
			room = (Room) enumeration.nextElement();
			room.replaceExitReferences(oldName, newName);
		}

	}

	// Handle OC messages
	public void handleOC(StringTokenizer gprotMessageTokenizer)
	{
		// An OC with nothing outstanding, such as the first one after login, is not treated as the
		// reply to a create request.
		if(lastRoomRequested == null)
		{
			return;		// Nothing to do here
		}

		String newName = gprotMessageTokenizer.nextToken();

		// If the name is already in the world, this OC is not taken as the reply, and
		// lastRoomRequested stays pending.
		if(findRoom(newName) != null)
		{
			// already known
			return;
		}

		String oldName = lastRoomRequested.getName();
		// The server's ID becomes both the object's name and its room ID. Any reference still
		// holding the temporary name (for example new_room_3) is rewritten below.
		lastRoomRequested.setName(newName);
		lastRoomRequested.setRoomID(newName);

		NotifyUser.info("Created room or exit: " + newName + " (" + oldName + ")");

		// reset room new
		lastRoomRequested.setNew(false);

		// Reset "new" status for MOO room name
		lastRoomRequested.setMOORoomNameModified(false);
		// Flag the room as modified so that we can send the drawing info for it appropriately
		lastRoomRequested.setModified();

		// Exits are referenced from both rooms and exits, while rooms are referenced only from
		// exits, so the two renames walk different lists.
		if(lastRoomRequested instanceof Exit)
		{
			updateTemporaryExitReferences(oldName, newName);
		}
		else
		{
			updateTemporaryRoomReferences(oldName, newName);
		}

		// Cleared before submitNext, which may set it again for the next create request.
		lastRoomRequested = null;

		// Submit the next queued item
		submitNext();
	}

	//
	//  Takes a gprot event as a string and handles the event in the 
	//	appropriate way...
	//
	public synchronized void handleGprotEvent(String gprotMessage)
	{

		StringTokenizer gpmt = new StringTokenizer(gprotMessage);	// Gprot message tokenizer
		if (!gpmt.hasMoreTokens())
			return;									// A blank line carries no message
		String msgID = gpmt.nextToken();			// First token in GProt message is the message ID

		if (msgID.equals(PN_MSGID))					// Handle PN message
		{
			handlePN(gpmt);
		} 
		else if(msgID.equals(OC_MSGID)) 			// Object Create
		{
			// Any message other than PN, the first OC included, marks the login as successful. A
			// PN alone does not.
			if(!loggedIn)
			{
				loggedIn = true;
				NotifyUser.info("Login to " + name + " successful");
			}
			handleOC(gpmt);
		}
		else if(!loggedIn)
		{
			loggedIn = true;
			NotifyUser.info("Login to " + name + " successful");
		}
	}

	/**
	 * Reads the connection line by line and hands each line to handleGprotEvent. It stops at end
	 * of stream, on a read error, or once worldSock is null.
	 */
	static class WorldReader extends Thread
	{
		private final World world;
	
		public void run()
		{

			try
			{

				String inputLine;
				while ((world.worldSock != null)  && (inputLine = world.fromWorld.readLine()) != null)
				{
					world.handleGprotEvent(inputLine);
				}
			}

			catch (IOException e)
			{
				NotifyUser.error("Couldn't read from socket");
			}	
		}
		WorldReader(World world)
		{
			this.world = world;
		}	
	}

}
