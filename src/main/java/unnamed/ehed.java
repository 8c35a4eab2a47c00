/*
 * An AWT editor window for eh worlds, kept as directories of files and shown one world at a time
 * in a scroll pane. On show it reads `.ehedrc` from the working directory, or asks for both
 * locations and writes that file. It then lists the home location through a `DirLister`, whose
 * events collect file names until a null name ends the listing. A background thread then turns the
 * collected entries into `World` objects and attaches character details from `.ehwtrc`. Menu and
 * list events go through the inner listener classes to handler methods that act on `currentWorld`.
 * `worldList`, `worldListBox` and `currentWorld` are the state these steps share.
 */
package unnamed;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import tea.awt.event.ActionManager;
import tea.awt.frame.SingleDocker;

/**
 * Main frame that also listens to events from `DirLister` and from each world, tracks the W and R
 * keys on the components it registers with, and runs the world-building step as a `Runnable`.
 */
public class ehed extends SingleDocker implements ActionListener, KeyListener, Runnable
{
        /**
         * `lineSeparator` ends each message appended to `errorDisplay`, and `fileSeparator` is the
         * one character stripped from the end of the home location.
         */
        protected static String lineSeparator = System.getProperty("line.separator");
        protected static String fileSeparator = System.getProperty("file.separator");
        protected static String pathSeparator = System.getProperty("path.separator");
        /**
         * True while the R or W key is held down on a component this frame listens to;
         * `keyPressed` and `keyReleased` set them and `isRDown`/`isWDown` expose them.
         */
        protected boolean rDown = false, wDown = false;
        /**
         * A null value means the properties dialog is hidden; `toggleProperties` uses this as its
         * only on/off state.
         */
        protected PropertiesDialog propertiesDialog = null;

        /**
         * Prefix joined directly with `.ehwtrc` and with each character file name, with no
         * separator added, so it must end with one: "/u/eh/" gives "/u/eh/.ehwtrc".
         */
        protected String ehwtrcLocation = null;
        /**
         * Directory scanned for worlds and the location for new worlds; a value read from
         * `.ehedrc` has one trailing separator removed.
         */
        protected String ehwtHomeLocation = null;
        protected ScrollPane scroller;
        /**
         * World currently inside the scroll pane, or null before any world has been switched to.
         */
        protected World currentWorld = null;
        /**
         * `FileName` entries in the order `DirLister` reported them; `processWorlds` relies on
         * that order to attach files to the directory listed just before them.
         */
        protected Vector worldFileList = new Vector();
        /**
         * Maps each world name to its `World`; the same names are the entries of `worldListBox`,
         * so a list selection can be looked up here.
         */
        protected Hashtable worldList = new Hashtable();
        protected TextArea worldOutput;
        /**
         * Area where `TheErrorHandler` appends each `NotifyUser` error.
         */
        protected TextArea errorDisplay;

        /**
         * Replaced in `addNotify` by a `MainAction` bound to this frame, which the toolbar is
         * built from.
         */
        private ActionManager actionManager = new ActionManager();

    /**
     * The overridden `show` does the work: it reads the configuration and starts the world scan.
     */
    public static void main(String[] args)
    {
        ehed editor = new ehed();
        editor.show();
    }

    /**
     * `readEhedrc` must run before `readWorlds`, because it sets `ehwtHomeLocation`; if the
     * prompts are cancelled, that location stays null when the scan starts.
     */
    public void show()
    {
        setLocation(50, 50);
        setSize(700, 500);
        super.show();

        readEhedrc();
        readWorlds(ehwtHomeLocation);
    }
    
    /**
     * Reads "key value" lines from `.ehedrc` in the working directory, skipping blank lines and
     * unknown keys. Only an `IOException` leads to the prompts and the rewrite of the file.
     */
    protected void readEhedrc()
    {
        try
        {

            BufferedReader in =
                new BufferedReader(new FileReader(".ehedrc"));

            String s;

            while((s = in.readLine()) != null)
            {
                StringTokenizer st = new StringTokenizer(s);
                if(!st.hasMoreTokens())
                    continue;
                
                String key = st.nextToken();

                if(key.equals("ehwtrcLocation"))
                {
                    // `nextToken` with an empty delimiter set returns the rest of the line, so
                    // paths may contain spaces; `trim` then drops the space after the key. For
                    // example, "ehwtrcLocation /a b/" gives "/a b/".
                    ehwtrcLocation = st.nextToken("");
                    ehwtrcLocation = ehwtrcLocation.trim();
                }
                else if(key.equals("ehwtHomeLocation"))
                {
                    ehwtHomeLocation = st.nextToken("");
                    ehwtHomeLocation = ehwtHomeLocation.trim();
                    // Only one trailing separator is removed: "/w/eh/" becomes "/w/eh", but
                    // "/w/eh//" becomes "/w/eh/".
                    if(ehwtHomeLocation.endsWith(fileSeparator))
                        ehwtHomeLocation =
                            ehwtHomeLocation.substring(0,
                                                       ehwtHomeLocation.length() - 1);
                }           
            }
            in.close();
        }
        catch(IOException ioe)
        {
            // Both prompts reuse `ehPathDialog` and read its `ehwtrcFilename` field. A cancelled
            // prompt leaves that location unchanged.
            ehPathDialog ehPathDialog1 =
                new ehPathDialog(this, "Enter the path to .ehwtrc");
            if(ehPathDialog1.showDialog())
                ehwtrcLocation = ehPathDialog1.ehwtrcFilename;
            
            ehPathDialog ehPathDialog2 =
                new ehPathDialog(this, "Enter the path to your eh home world");
            if(ehPathDialog2.showDialog())
                ehwtHomeLocation = ehPathDialog2.ehwtrcFilename;                

            try
            {
                // Saving the answers lets the next start skip the prompts. Values typed here are
                // kept as entered for this session, without the trailing-separator trim done on
                // read.
                PrintWriter ps =
                    new PrintWriter(new FileOutputStream(".ehedrc"));

                ps.println("ehwtrcLocation " + ehwtrcLocation);
                ps.println("ehwtHomeLocation " + ehwtHomeLocation);
                
                ps.close();
            }
            catch (IOException e)
            {
                // If the write fails, it is only logged; the values answered above stay in effect
                // for this run.
                System.out.println("error writing " + e.getMessage());
                return;
            }
        }
    }

    /**
     * Returns immediately. Entries arrive later in `actionPerformed` as `FilenameActionEvent`s,
     * and a null name ends the listing.
     */
    public void readWorlds(String directory)
    {
        DirLister dirLister = new DirLister();
        dirLister.addActionListener(this);
        dirLister.start(directory);
    }
    
    /**
     * Runs on the thread that `actionPerformed` starts once the listing ends. Worlds are built
     * first because `readCharacterInfo` finds them by name in `worldList`.
     */
    public void run()
    {
        processWorlds();

        readEhrc();
    }

    /**
     * Walks the entries in listing order. Each directory at depth 1 becomes a world named after
     * its last path segment. Deeper files join the most recently created world. A file at depth 1
     * matters only when it is named "home" in any case, and it becomes the `HomeWorld`.
     */
    protected void processWorlds()
    {
        Enumeration e = worldFileList.elements();
        World world = null;
        World homeWorld = null;
        
        while(e.hasMoreElements())
        {
            FileName fileName = (FileName)e.nextElement();
            if(!fileName.isDirectory())
            {
                // Files at depth 1 other than "home" are skipped, and `world` is left as it was.
                if(fileName.getDepth() == 1)
                {
                    String worldName =
                        StringUtils.getLastToken(fileName.getName(),
                                                 "/\\");
                    if(worldName.toLowerCase().equals("home"))
                    {
                        homeWorld =
                            new HomeWorld(worldName, ehwtHomeLocation,
                                          worldList);
                        homeWorld.addFile(fileName.getName());
                        System.out.println("File: " + fileName.getName());
                        addWorld(homeWorld);
                    }
                    

                    continue;
                }

                // Deeper files are dropped when no world has been created yet, or when the last
                // directory was rejected for its port.
                if(world != null)
                    world.addFile(fileName.getName());

                continue;
            }

            // Only entries at depth 1 create worlds; deeper directories fall through and are
            // ignored.
            if(fileName.getDepth() == 1)
            {
                String worldName =
                    StringUtils.getLastToken(fileName.getName(),
                                             "/\\");

                String dnsName = null;
                String port = null;                
                // The name is split at its first underscore. "example.org_8888" gives host
                // "example.org" and port "8888". A name with no underscore, or one starting with
                // "_", still becomes a world with null host and port.
                int uscoreIndex = worldName.indexOf('_');
                if(uscoreIndex > 0)
                {
                    dnsName = worldName.substring(0, uscoreIndex);
                    port = worldName.substring(uscoreIndex + 1);
                    // skip entries whose port suffix is not numeric
                    try
                    {
                        // "a_b_c" gives the port "b_c", which fails to parse, so that directory is
                        // skipped.
                        Integer.valueOf(port);
                    }
                    catch (NumberFormatException ex)
                    {
                        // Clearing `world` makes the skipped directory's files drop, instead of
                        // joining the world listed before it.
                        world = null;
                        continue;
                    }

                }
                
                // The world keeps the directory's full name as its location and shares `worldList`
                // with this frame.
                world =
                    new World(worldName, dnsName, port, fileName.getName(),
                              this.worldList);
                System.out.println("File: " + fileName.getName());
                addWorld(world);
            }
        }

        // Only the home world is shown automatically. Without one, `currentWorld` stays as it was
        // until a list entry is selected.
        if(homeWorld != null)
            switchToWorld(homeWorld);
    }

    /**
     * The previous world is removed before the new one is added, so the scroll pane holds only the
     * current world. `load` is called on each switch.
     */
    protected void switchToWorld(World newWorld)
    {
        if(currentWorld != null)
           scroller.remove(currentWorld);
        
        currentWorld = newWorld;
        scroller.add(currentWorld);
        currentWorld.load();
    }
    
    protected void addWorld(World world)
    {
        // Map and list use the same name; a duplicate name replaces the map entry but adds a
        // second list line.
        worldList.put(world.getName(), world);
        worldListBox.add(world.getName());

        // Registering this frame routes the world's `WorldLoadedActionEvent` and
        // `SelectionChangedActionEvent` to `actionPerformed`.
        world.addActionListener(this);
        world.addSelectedWorldItemListener(this);
    }
    
    protected void readEhrc()
    {
        String fileName = ehwtrcLocation + ".ehwtrc";
        
        try
        {

            BufferedReader in =
                new BufferedReader(new FileReader(fileName));

            String s;

            while((s = in.readLine()) != null)
            {
                StringTokenizer st = new StringTokenizer(s);
                if(!st.hasMoreTokens())
                    continue;
                String key = st.nextToken();

                if(key.equals("addworld"))
                {
                    String worldPropName = st.nextToken();
                    readCharacterInfo(worldPropName);
                }
            }
            in.close();
        }
        catch(IOException ioe)
        {
            // `NotifyUser.error` reaches `errorDisplay` through the handler installed in
            // `createCenterPanel`. A missing file leaves every world without a character.
            NotifyUser.error("Couldn't read " + fileName +
                    ". Won't be able to connect to worlds.");
            System.out.println(ioe);
        }
    }

    /**
     * Reads "key value" lines and keeps the first token of each value; a repeated key keeps its
     * last value. The world is looked up as host + "_" + port, the same form `processWorlds`
     * parses from directory names: host "foo.org" and port "7777" match "foo.org_7777".
     */
    protected void readCharacterInfo(String fileName)
    {
        String worldHost = null, worldPort = null, proxyHost = null,
            proxyPort = null, worldCharacter = null, worldPassword = null;

        String s;

        String fullFileName = ehwtrcLocation + fileName;
        System.out.println("Reading world info: " + fullFileName);
            
        try
        {

            BufferedReader in =
                new BufferedReader(new FileReader(fullFileName));
            
            while((s = in.readLine()) != null)
            {
                StringTokenizer st = new StringTokenizer(s);
                if(!st.hasMoreTokens())
                    continue;

                String key = st.nextToken();
                if(key.equals("host"))
                {
                    worldHost = st.nextToken();
                }
                else if(key.equals("port"))
                {
                    worldPort = st.nextToken();
                }
                else if(key.equals("proxy_host"))
                {
                    proxyHost = st.nextToken();
                }
                else if(key.equals("proxy_port"))
                {
                    proxyPort = st.nextToken();
                }
                else if(key.equals("character"))
                {
                    worldCharacter = st.nextToken();
                }
                else if(key.equals("password"))
                {
                    worldPassword = st.nextToken();
                }
            }
            in.close();
        }
        catch(IOException ioe)
        {
            NotifyUser.error("Couldn't read " + fileName +
                    ". Won't be able to connect to that world.");
            System.out.println(ioe);
        }

        // This runs even after a read error, with whatever was read. Missing host and port produce
        // the key "null_null".
        World world = findWorld(worldHost + "_" + worldPort);
        if(world != null)
        {
            // The message names the character and the file, but not the password.
            NotifyUser.info("Will use character " + worldCharacter + " from " +
                    fileName + " for world " + worldHost + "_" + worldPort);
            world.setCharacter(worldCharacter);
            world.setPassword(worldPassword);
            world.setProxyHost(proxyHost);
            world.setProxyPort(proxyPort);
        }
    }    
    
        

    
    /**
     * Passes the window title and the about text to `SingleDocker`.
     */
    public ehed()
    {
        super("eh World Editor",
              "eh World Editor copyright (c) 1998 Pat Example and Lee Sample");
    }

    /**
     * Builds the menus, panels and toolbar when the frame's peer is created. The menu item fields
     * assigned here are the objects the inner listener classes compare event sources against.
     */
    public void addNotify()
    {
        super.addNotify();
        
        mainMenuBar = new MenuBar();
        menu1 = new Menu("File");
        openLocal = new MenuItem("Open miniMOO World...");
        menu1.add(openLocal);
        saveLocal = new MenuItem("Save miniMOO World");
        menu1.add(saveLocal);
        saveLocalAs = new MenuItem("Save miniMOO World As...");
        menu1.add(saveLocalAs);
        menu1.addSeparator();
        open = new MenuItem("Open Non-default Cache...");
        menu1.add(open);
        saveAs = new MenuItem("Save to Non-default Cache...");
        menu1.add(saveAs);
        menu1.addSeparator();
        addNewWorld = new MenuItem("Add New World...");
        menu1.add(addNewWorld);
        menu1.addSeparator();
        Exit = new MenuItem("Exit");
        menu1.add(Exit);
        mainMenuBar.add(menu1);
        menu2 = new Menu("Edit");
        Open = new MenuItem("Import eh Room...");
        menu2.add(Open);
        importVRMLRoom = new MenuItem("Import VRML Room...");
        menu2.add(importVRMLRoom);
        menu2.addSeparator();
        rotateRoomPos90 = new MenuItem("Rotate Room 90 degrees");
        menu2.add(rotateRoomPos90);
        rotateRoomNeg90 = new MenuItem("Rotate Room -90 degrees");
        menu2.add(rotateRoomNeg90);
        rotateRoom = new MenuItem("Rotate Room...");
        menu2.add(rotateRoom);
        menu2.addSeparator();
        addNewPortal = new MenuItem("Add New Portal...");
        menu2.add(addNewPortal);
        addNewExit = new MenuItem("Add New Exit...");
        menu2.add(addNewExit);
        addNewDoor = new MenuItem("Add New Door");
        menu2.add(addNewDoor);
        menu2.addSeparator();
        deleteRoom = new MenuItem("Delete Selected Item");
        menu2.add(deleteRoom);
        menu2.addSeparator();
       	logon = new MenuItem("Log on");
        menu2.add(logon);
       	submitChanges = new MenuItem("Submit Changes");
        menu2.add(submitChanges);
        mainMenuBar.add(menu2);
        
        menu4 = new Menu("View");
    	zoomin = new MenuItem("Zoom In");
        menu4.add(zoomin);
	    zoomout = new MenuItem("Zoom Out");
    	menu4.add(zoomout);
        menu4.addSeparator();
    	displayProperties = new MenuItem("Toggle Properties");
    	menu4.add(displayProperties);
        displayNames = new MenuItem("Toggle Labels");
        menu4.add(displayNames);
        mainMenuBar.add(menu4);
        
        menu3 = new Menu("Help");
        mainMenuBar.setHelpMenu(menu3);        
    	About = new MenuItem("About");        
        menu3.add(About);
    	mainMenuBar.add(menu3);
        
        setMenuBar(mainMenuBar);
        

        // Must come before the listener registrations on `worldListBox` below, because this call
        // creates the list.
        createCenterPanel();


        // The toolbar is built from the `MainAction` manager that replaces the field's initial
        // value.
        actionManager = new MainAction(this);
        addToolbar(new MainToolbar(actionManager));
        
        //{Register Listeners
        addWindowListener(new Window(this));

        // Each menu item gets exactly one of the two listeners, `Action` or `SymAction`, so each
        // item runs one handler.
        Action lAction = new Action();
        Open.addActionListener(lAction);
        About.addActionListener(lAction);
        Exit.addActionListener(lAction);
        zoomin.addActionListener(lAction);
        zoomout.addActionListener(lAction);
        displayProperties.addActionListener(lAction);

        SymAction lSymAction = new SymAction();
        addNewExit.addActionListener(lSymAction);
        addNewDoor.addActionListener(lSymAction);
        addNewPortal.addActionListener(lSymAction);
        deleteRoom.addActionListener(lSymAction);
        rotateRoomPos90.addActionListener(lSymAction);
        rotateRoomNeg90.addActionListener(lSymAction);
        rotateRoom.addActionListener(lSymAction);
        saveAs.addActionListener(lSymAction);
        openLocal.addActionListener(lSymAction);
        saveLocal.addActionListener(lSymAction);
        saveLocalAs.addActionListener(lSymAction);
        importVRMLRoom.addActionListener(lSymAction);
        // An AWT `List` fires action events on a double-click or Enter, and item events on
        // selection. So a double-click edits a world's properties, while a single selection
        // switches to it.
        worldListBox.addActionListener(lSymAction);

        SymItem lSymItem = new SymItem();
        worldListBox.addItemListener(lSymItem);
        
        addNewWorld.addActionListener(lSymAction);
        open.addActionListener(lSymAction);
        displayNames.addActionListener(lSymAction);
        submitChanges.addActionListener(lSymAction);
        logon.addActionListener(lSymAction);
        //}        
    }

    /**
     * Lays out the world list on the left, the scrolling world view in the center and the message
     * area at the bottom. It also installs the error handler and opens the properties dialog.
     */
    protected void createCenterPanel()
    {
        Container centerPanel = new CenterPanel();
        centerPanel.setLayout(new BorderLayout(0, 0));
        
        openFileDialog1 = new FileDialog(this);
        openFileDialog1.setMode(FileDialog.LOAD);
        openFileDialog1.setTitle("Open");
        
        worldListBox = new List(4);
        centerPanel.add("West", worldListBox);

        scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);

        Color bg = Color.black;
                
        scroller.setBackground(bg);
        Adjustable vAdjustable = scroller.getVAdjustable();
        Adjustable hAdjustable = scroller.getHAdjustable();

        // Each scrollbar arrow click moves the view by 10 units.
        hAdjustable.setUnitIncrement(10);
        vAdjustable.setUnitIncrement(10);
        centerPanel.add("Center", scroller);

        Panel panel = new Panel();
        panel.setLayout(new BorderLayout(0, 0));

        errorDisplay = new TextArea(4, 80);
        panel.add(errorDisplay, "Center");
        centerPanel.add("South", panel);
        
        this.add("Center", centerPanel);

        NotifyUser.setErrorHandler(new TheErrorHandler());
        // `propertiesDialog` is still null here, so this call creates the dialog and the editor
        // starts with it visible.
        toggleProperties();
        // W/R tracking only sees keys typed while the frame, the list or the message area has
        // focus.
        this.addKeyListener(this);
        worldListBox.addKeyListener(this);
        errorDisplay.addKeyListener(this);
    }
    
    void displayProperties_Action(ActionEvent event)
    {
        toggleProperties();
    }

    /**
     * Hiding also discards the dialog, so the next toggle creates a new one at position (750, 50),
     * and it only shows selections made after that.
     */
    protected void toggleProperties()
    {
        if(propertiesDialog == null)
        {
            propertiesDialog = new PropertiesDialog(this, false);
            propertiesDialog.show();
            propertiesDialog.setLocation(750, 50);
        }
        else
        {
            propertiesDialog.setVisible(false);
            propertiesDialog = null;
        }
    }
    
    /**
     * The zoom drops by 1 with no lower bound here. Extents are reset before `doLayout`, so the
     * scroll pane takes the new size. The null checks let zoom change with no world shown.
     */
    void zoomout_Action(ActionEvent event)
    {
        UserOptions.setZoom(UserOptions.getZoom() - 1);
        if(currentWorld != null)
            currentWorld.resetExtents();
        scroller.doLayout();
        if(currentWorld != null)
            currentWorld.repaint();
    }

    /**
     * Same steps as zooming out, with the zoom raised by 1.
     */
    void zoomin_Action(ActionEvent event)
    {
        UserOptions.setZoom(UserOptions.getZoom() + 1);
        if(currentWorld != null)
            currentWorld.resetExtents();
        scroller.doLayout();
        if(currentWorld != null)
            currentWorld.repaint(0L);
    }

    void About_Action(ActionEvent event)
    {
        new AboutDialog(this, true).show();
    }

    void Exit_Action(ActionEvent event)
    {
        new QuitDialog(this, true).show();
    }

    /**
     * Requires a current world. After the modal file dialog closes, a null file means it was
     * cancelled. A room that imports successfully has its property editor opened at once.
     */
    void Open_Action(ActionEvent event)
    {
        if(currentWorld.isMiniMOOWorld())
        {
            NotifyUser.info("Can't import room.  MiniMOO worlds can only contain 1 room.");
            return;
        }
        
        openFileDialog1.show();
        String dir = openFileDialog1.getDirectory();
        String file = openFileDialog1.getFile();
        if(file == null)
            return;
        String fullName = dir + file;

        Room room = currentWorld.importRoom(fullName);
        if (room != null)
            room.editProperties(this);        
    }

    /**
     * Reached only through `Window` when the frame itself is closing; it ends the process after
     * disposing the frame.
     */
    void Frame1_WindowClosing(java.awt.event.WindowEvent event)
    {
        setVisible(false);
        dispose();
        System.exit(0);
    }

    /**
     * These edit handlers delegate straight to `currentWorld`, so a world must be selected first.
     */
    void addNewExit_Action(ActionEvent event)
    {
        currentWorld.createExit();
    }

    void addNewDoor_Action(ActionEvent event)
    {
        currentWorld.createDoor();
    }

    void addNewPortal_Action(ActionEvent event)
    {
        currentWorld.createPortal();
    }

    void deleteRoom_Action(ActionEvent event)
    {
       currentWorld.deleteSelectedRoom();
    }

    /**
     * Extents are recalculated and reset even when nothing is selected. The parent, the scroll
     * pane, is repainted so its scroll range follows the rotated bounds.
     */
    void rotateRoomPos90_Action(ActionEvent event)
    {
        Room selectedRoom = currentWorld.getSelectedRoom();
        if(selectedRoom != null)
        {
            selectedRoom.rotate(90.0f);
        }
        currentWorld.recalcExtents();
        currentWorld.resetExtents();
        currentWorld.repaint();
        currentWorld.getParent().repaint();
    }

    void rotateRoomNeg90_Action(ActionEvent event)
    {
        Room selectedRoom = currentWorld.getSelectedRoom();
        if(selectedRoom != null)
        {
            selectedRoom.rotate(-90.0f);
        }
        currentWorld.recalcExtents();
        currentWorld.resetExtents();
        currentWorld.repaint();
        currentWorld.getParent().repaint();
    }

    /**
     * The angle uses the same units as the fixed 90 and -90 rotations. Cancelling the dialog
     * changes nothing.
     */
    void rotateRoom_Action(ActionEvent event)
    {
        AngleDialog angleDialog1 = new AngleDialog(this,
                "Enter a rotation angle");
        if(angleDialog1.showDialog())
        {
            float angle = angleDialog1.angle;

            Room selectedRoom = currentWorld.getSelectedRoom();
            if(selectedRoom != null)
            {
                 selectedRoom.rotate(angle);
            }
            
            currentWorld.recalcExtents();
            currentWorld.resetExtents();
            currentWorld.repaint();
            currentWorld.getParent().repaint();
        }
    }

    /**
     * Same flow as `Open_Action`, but the file is parsed as VRML.
     */
    void importVRMLRoom_Action(ActionEvent event)
    {
        if(currentWorld.isMiniMOOWorld())
        {
            NotifyUser.info("Can't import room.  MiniMOO worlds can only contain 1 room.");
            return;
        }
        
        openFileDialog1.show();
        String dir = openFileDialog1.getDirectory();
        String file = openFileDialog1.getFile();
        if(file == null)
            return;
        String fullName = dir + file;

        Room room = currentWorld.importVRMLRoom(fullName);
        if (room != null)
            room.editProperties(this);
    }
    
    /**
     * Opens any chosen file as a new local world, named after the file and stored in its
     * directory. Its host, proxy, character and password are "N/A" and its ports "0". The parser
     * is chosen by extension, ignoring case: "Lobby.WRL" goes to the VRML importer and anything
     * else to the eh importer.
     */
    void openLocal_Action(ActionEvent event)
    {
        openFileDialog1.show();
        String dir = openFileDialog1.getDirectory();
        String file = openFileDialog1.getFile();
        if(file == null)
            return;
        String fullName = dir + file;
        
        String worldName = file;
        World newWorld = new World(worldName, dir, worldList, true);
        newWorld.setDNSName("N/A");
        newWorld.setPort("0");
        newWorld.setProxyHost("N/A");
        newWorld.setProxyPort("0");
        newWorld.setCharacter("N/A");
        newWorld.setPassword("N/A");

        addWorld(newWorld);
        switchToWorld(newWorld);

        if(worldName.toLowerCase().endsWith(".wrl"))
            currentWorld.importVRMLRoom(fullName);
        else
            currentWorld.importRoom(fullName);
    }

    /**
     * Copies the selected world's settings into the dialog and writes them back only if it is
     * confirmed. The world keeps its name, so its `worldList` key is unchanged even when host or
     * port is edited.
     */
    void worldList_DblClicked(ActionEvent event)
    {
        String selectedItem = worldListBox.getSelectedItem();
        World world = (World)worldList.get(selectedItem);

        WorldDialog worldDialog1 = new WorldDialog(this, "Edit World Properties");
        worldDialog1.DNSName = world.getDNSName();
        worldDialog1.port = world.getPort();
        worldDialog1.proxyDNSName = world.getProxyHost();
        worldDialog1.proxyPort = world.getProxyPort();
        worldDialog1.character = world.getCharacter();
        worldDialog1.password = world.getPassword();
        worldDialog1.firstRoomID = world.getFirstRoomID();
        if(worldDialog1.showDialog())
        {
            world.setDNSName(worldDialog1.DNSName);
            world.setPort(worldDialog1.port);
            world.setProxyHost(worldDialog1.proxyDNSName);
            world.setProxyPort(worldDialog1.proxyPort);
            world.setCharacter(worldDialog1.character);
            world.setPassword(worldDialog1.password);
            world.setFirstRoomID(worldDialog1.firstRoomID);
        }
    }

    /**
     * The list allows one selection, so the first selected object is the chosen name; unknown
     * names are ignored.
     */
    void worldList_ItemStateChanged(ItemEvent event)
    {
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            String selectedName =
                (String)event.getItemSelectable().getSelectedObjects()[0];
            World world = (World)worldList.get(selectedName);
            if(world != null)
                switchToWorld(world);
        }
    }
    
    /**
     * Names the world host + "_" + port, the form `processWorlds` parses, and places it under the
     * home location. It is listed but not shown until selected.
     */
    void addNewWorld_Action(ActionEvent event)
    {
        WorldDialog worldDialog1 = new WorldDialog(this, "Specify World Properties");

        if(worldDialog1.showDialog())
        {
            String worldName = worldDialog1.DNSName + "_" + worldDialog1.port;
            World newWorld = new World(worldName, ehwtHomeLocation, worldList);
            newWorld.setDNSName(worldDialog1.DNSName);
            newWorld.setPort(worldDialog1.port);
            newWorld.setProxyHost(worldDialog1.proxyDNSName);
            newWorld.setProxyPort(worldDialog1.proxyPort);
            newWorld.setCharacter(worldDialog1.character);
            newWorld.setPassword(worldDialog1.password);
            newWorld.setFirstRoomID(worldDialog1.firstRoomID);

            addWorld(newWorld);
        }
    }

    /**
     * Saves every world, not just the current one, into the chosen directory.
     */
    void saveAs_ActionPerformed(ActionEvent event)
    {
        ehPathDialog ehPathDialog1 = new ehPathDialog(this,
                                                      "Enter the directory to save worlds to");
       if(ehPathDialog1.showDialog())
       {
           String saveDirectory = ehPathDialog1.ehwtrcFilename;
           NotifyUser.info("Saving all worlds to " + saveDirectory);
           saveAll(saveDirectory);
       }
    }

    /**
     * Only miniMOO worlds can be saved here. A blank or null name overwrites the file the world
     * came from; otherwise it is saved to the given name.
     */
    void saveLocalAs_ActionPerformed(ActionEvent event)
    {
        if(!currentWorld.isMiniMOOWorld())
        {
            NotifyUser.info("Can't save as miniMOO world");
            return;
        }
                
        MiniMOOFileDialog miniMOOFileDialog1 =
            new MiniMOOFileDialog(this,
                                  "Enter the file name to save miniMOO world to");
       if(miniMOOFileDialog1.showDialog())
       {
           String fileName = miniMOOFileDialog1.fileName;
           if(fileName == null || fileName.trim().length() == 0)
           {
               currentWorld.saveMiniMOORoom();
               NotifyUser.info("Overwriting miniMOO world");
           }
           else
           {
               currentWorld.saveMiniMOORoom(fileName);
               NotifyUser.info("Saving miniMOO world to " + fileName);
           }
       }
    }

    void saveLocal_ActionPerformed(ActionEvent event)
    {
        if(!currentWorld.isMiniMOOWorld())
        {
            NotifyUser.info("Can't save as miniMOO world");
            return;
        }
        currentWorld.saveMiniMOORoom();
        NotifyUser.info("Overwriting miniMOO world");
    }

    /**
     * Each world saves itself; `Hashtable` enumeration gives no fixed order.
     */
    public void saveAll(String saveDirectory)
    {
        Enumeration worlds = worldList.elements();

        while(worlds.hasMoreElements())
        {
            World world = (World)worlds.nextElement();

            world.saveAll(saveDirectory);
        }
    }


    /**
     * Replaces all loaded worlds with those found in the chosen directory.
     */
    void open_ActionPerformed(ActionEvent event)
    {
        ehPathDialog ehPathDialog1 = new ehPathDialog(this,
                "Enter the directory containing worlds to load");
        if(ehPathDialog1.showDialog())
        {
            String loadDirectory = ehPathDialog1.ehwtrcFilename;
            NotifyUser.info("Reading worlds from " +
                    loadDirectory);
            openWorlds(loadDirectory);
        }
    }

    /**
     * Fresh collections keep the new listing from mixing with the old one. When the listing ends,
     * `run` rebuilds the worlds and rereads `.ehwtrc`.
     */
    public void openWorlds(String directory)
    {
        currentWorld = null;
        worldFileList = new Vector();
        worldList = new Hashtable();
        worldListBox.removeAll();
        readWorlds(directory);
    }

    /**
     * Flips the global label setting shared by all worlds, then repaints the one shown.
     */
    void displayNames_ActionPerformed(ActionEvent event)
    {
        UserOptions.setShowNames(!UserOptions.showNames());
        currentWorld.repaint();
    }

    void submitChanges_ActionPerformed(ActionEvent event)
    {
        // Submitting requires an earlier successful log on to this world.
        if(currentWorld.loggedIn())
            currentWorld.submitChanges();
        else
            NotifyUser.error("Please log in before submitting changes");
    }

    void logon_ActionPerformed(ActionEvent event)
    {
        // Logs in only when the connection succeeds.
        if(currentWorld.connect())
        {
            currentWorld.login();
        }
    }
    
    public boolean isWDown()
    {
        return wDown;
    }

    public boolean isRDown()
    {
        return rDown;
    }

    public Hashtable getWorldList()
    {
        return worldList;
    }

    /**
     * Returns null when no world has that name.
     */
    protected World findWorld(String worldName)
    {
        return (World)worldList.get(worldName);
    }

    public void keyPressed(KeyEvent e)
    {
        // Key codes are compared, so Shift or Caps Lock does not matter; W and R are tracked
        // separately.
        int code = e.getKeyCode();
        
        if(code == KeyEvent.VK_W)
            wDown = true;
        else if(code == KeyEvent.VK_R)
            rDown = true;
    }

    public void keyReleased(KeyEvent e)
    {
        int code = e.getKeyCode();

        if(code == KeyEvent.VK_W)
            wDown = false;
        else if(code == KeyEvent.VK_R)
            rDown = false;
    }
    
        /**
         * Required by `KeyListener`; typed keys are not used.
         */
        public void keyTyped(KeyEvent e) {}        

    /**
     * Handles three kinds of event. File names from `DirLister` are appended in arrival order
     * until the null one starts the world-building thread. A loaded world is laid out again. A
     * selection change updates the properties dialog when it is open.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e instanceof FilenameActionEvent)
        {
            FileName fileName = ((FilenameActionEvent)e).getFilename();
            // a null file name marks the end of the directory listing
            if(fileName == null)
            {
                Thread t = new Thread(this);
                t.start();
                return;
            }
            
            worldFileList.addElement(fileName);
        }
        else
        if(e instanceof WorldLoadedActionEvent)
        {
            onWorldLoaded(((WorldLoadedActionEvent)e).getWorld());
        }
        else
        if(e instanceof SelectionChangedActionEvent)
        {
            HasProperties item = ((SelectionChangedActionEvent)e).
                getItemWithProperties();
            if(propertiesDialog != null)
                propertiesDialog.setProperties(item.getPropertyList());
        }

    }
    
    /**
     * Extents are reset before the scroll pane lays out, so the scrollable area matches the loaded
     * world.
     */
    protected void onWorldLoaded(World world)
    {
        world.resetExtents();
        scroller.doLayout();
        world.repaint();
    }
    
            
    /**
     * Sends each `NotifyUser` error to `errorDisplay` as its own line.
     */
    class TheErrorHandler implements ErrorHandler
    {
        public void display(String error)
        {
            errorDisplay.append(error + lineSeparator);
        }
    }

    /**
     * One load dialog shared by the eh import, VRML import and local-world open actions.
     */
    FileDialog openFileDialog1;
    List worldListBox;
    MenuBar mainMenuBar;
    Menu menu1;
    MenuItem open;
    /**
     * `Open` is "Import eh Room..." and `open` is "Open Non-default Cache..."; they differ only in
     * case.
     */
    MenuItem Open;
    MenuItem importVRMLRoom;
    MenuItem openLocal;
    MenuItem saveLocal;
    MenuItem saveLocalAs;
    MenuItem save;
    MenuItem logon;
    MenuItem submitChanges;    
    MenuItem saveAs;
    MenuItem Exit;
    Menu menu2;
    MenuItem addNewPortal;
    MenuItem addNewExit;
    MenuItem addNewDoor;
    MenuItem addNewWorld;
    MenuItem deleteRoom;
    MenuItem rotateRoomPos90;
    MenuItem rotateRoomNeg90;
    MenuItem rotateRoom;
    Menu menu4;
    MenuItem zoomin;
    MenuItem zoomout;
    MenuItem displayProperties;
    MenuItem displayNames;
    Menu menu3;
    MenuItem About;

    /**
     * Sends the event to the handler for the menu item that is its source, compared by identity;
     * other sources are ignored.
     */
    class Action implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == Open)
                Open_Action(event);
            else if (object == ehed.this.About)
                ehed.this.About_Action(event);
            else if (object == ehed.this.Exit)
                ehed.this.Exit_Action(event);
            else if (object == zoomin)
                zoomin_Action(event);
            else if (object == zoomout)
                zoomout_Action(event);
            else if (object == displayProperties)
                displayProperties_Action(event);
        }
    }
    
    /**
     * Ends the program only when the closing window is the owner frame.
     */
    class Window extends WindowAdapter
    {
        private final ehed owner;
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == owner)
                owner.Frame1_WindowClosing(event);
        }
        
        Window(ehed adaptee)
        {
            owner = adaptee;
        }
    }
    
    /**
     * Dispatches by source identity; events from `worldListBox` are double-clicks or Enter on a
     * world name.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == addNewExit)
                addNewExit_Action(event);
            else if (object == addNewDoor)
                addNewDoor_Action(event);
            else if (object == addNewPortal)
                addNewPortal_Action(event);
            else if (object == deleteRoom)
                deleteRoom_Action(event);
            else if (object == rotateRoomPos90)
                rotateRoomPos90_Action(event);
            else if (object == rotateRoomNeg90)
                rotateRoomNeg90_Action(event);
            else if (object == rotateRoom)
                rotateRoom_Action(event);
            else if (object == importVRMLRoom)
                importVRMLRoom_Action(event);
            else if (object == openLocal)
                openLocal_Action(event);
            else if (object == worldListBox)
                worldList_DblClicked(event);
            else if (object == addNewWorld)
                addNewWorld_Action(event);
            else if (object == saveLocalAs)
                saveLocalAs_ActionPerformed(event);
            else if (object == saveLocal)
                saveLocal_ActionPerformed(event);
            else if (object == saveAs)
                saveAs_ActionPerformed(event);
            else if (object == open)
                open_ActionPerformed(event);
            else if (object == displayNames)
                displayNames_ActionPerformed(event);
            else if (object == submitChanges)
                submitChanges_ActionPerformed(event);
            else if (object == logon)
                logon_ActionPerformed(event);
        }
    }
        
    /**
     * Only selection changes in the world list are handled; they switch the displayed world.
     */
    class SymItem implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            Object object = event.getSource();
            if (object == worldListBox)
                worldList_ItemStateChanged(event);
        }
    }
}
