package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Recursively scans a directory and calls any interested parties for each 
 * filename it finds.
 */
public class DirLister implements Runnable {
    /** Current depth in the directory tree while scanning. 
     */
    protected int treeDepth;

    /** The root of the tree we'll scan. */
    protected String filePath;

    /** Used while scanning. */
    protected Vector fileList;

    /** Keeps track of the guy who wants to know about each bone to fall from
     * our tree.
     */
    protected ActionListener fNameListenerChain = null;

    /** Start a thread to list all the files.  
     * @param path Root of directory tree to be scanned.
     */
    public void start(String path) {
        // filePath must be set before the thread starts, because run reads it.
        filePath = path;
        startListing(path);
    }

    /** Thread runnable.  Not to be called by anything but the thread start
     * code.  See the Thread class documentation for details.
     */
    public void run() {
        // Each run starts from an empty list, so results from an earlier scan are not resent.
        fileList = new Vector();
        System.out.println("Scanning directory: " + filePath);
        scanDir(filePath);
        
        // We're all done now, the hard part.
        for ( java.util.Enumeration files = fileList.elements(); 
                files.hasMoreElements(); ) {
            FileName fname = (FileName) files.nextElement();
            
            // For every file we could find, tell our buddy.
            fNameListenerChain.actionPerformed(
                    new FilenameActionEvent(this, fname));
        }
        
        // A null file name tells the listeners the listing is finished.
        fNameListenerChain.actionPerformed(new FilenameActionEvent(this, null));
    }

    /** Recursive method to scan a directory and populate the list of files
     * that will be sent to the listeners.
     * @param filePath The directory to scan.
     */
    protected void scanDir(String filePath) {
        // Depth counts from the root: entries directly under it get 1, their children get 2, and
        // so on.
        treeDepth++;
        String files[] = (new File(filePath)).list();
        // an unreadable directory lists as null: it holds nothing we can use
        if (files == null) files = new String[0];
        
        // Put the files in a vector before passing them along to the
        // buddy.
        for (int fn = 0; fn < files.length; fn++) {
            String path = filePath + File.separator + files[fn];
            File f = new File(path);
            if (f.isDirectory()) {
                // Add this dir as a file and scan it again for 
                // more files.
                fileList.addElement(new FileName(f.getPath(), treeDepth, true));
                scanDir(f.getPath());
            }
            else {
                fileList.addElement(new FileName(f.getPath(), treeDepth, false));
            }
        }
        treeDepth--;
    }

    /** Make sure that it's *possible* to start listing files.
     */
    public boolean startListing(String fpath) {
        File file = new File(fpath);
        if (file.exists()) {
            if (file.isDirectory()) {	
                // The scan runs on a new thread, so true only means it started, not that it
                // finished.
                new Thread(this).start();
                return true;
            }
            else
                System.out.println ("'" + fpath + "'" + 
                        " Is not a directory.");
        }
        else
            System.out.println ("'" + fpath + "'" + " Does not exist."); 

        return false;
    }

    public void addActionListener (ActionListener al) {
        // The multicaster lets any number of listeners share one field; removing the last listener
        // sets it back to null.
        fNameListenerChain = AWTEventMulticaster.add (fNameListenerChain, al);
    }

    public void removeActionListener (ActionListener al) {
        fNameListenerChain = AWTEventMulticaster.remove (fNameListenerChain, al); 
    }	
}
