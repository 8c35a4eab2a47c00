/*
 * Builds the editor's icon toolbar on top of the inherited Toolbar, with thirteen buttons for
 * file, edit, search, print and info commands. The constructor loads English and Italian tooltip
 * tables into the inherited LanguageLearner, loads one GIF per icon, then adds each button through
 * icon(). icon() also records which message key belongs to which action command in a static table.
 * On a language change, changeSpokenLanguage walks the toolbar's IconButtons and uses that table
 * to reset each button's comment.
 */
package tea.awt.frame.editor;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import tea.awt.bar.IconButton;
import tea.awt.bar.Toolbar;

/**
 * Toolbar used in the TextEditor.
 */

public class MainToolbar extends Toolbar {

  // Static string data for Italian and English texts.

  private static String[] keyStrings = {
    "FIND_MSG", "REPLACE_MSG", "NEW_MSG", "OPEN_MSG", "SAVE_MSG",
    "UNDO_MSG", "CUT_MSG", "COPY_MSG", "PASTE_MSG", "INFO_MSG",
    "FINDNEXT_MSG", "PREVIEW_MSG", "PRINT_MSG"
  };

  /**
   * English button comments, aligned by position with keyStrings.
   */
  private static String[] englishStrings = {
    "Find text", "Find and replace text", "Open a new file", "Open an existing file", "Save the text",
    "Undo the previous action", "Cut the selected text", "Copy the selected text",
    "Paste text in the current selection", "Program information", "Find next occurrence of text",
    "Show a preview of the document", "Print the document"
  };

  /**
   * Italian button comments, aligned by position with keyStrings and englishStrings.
   */
  private static String[] italianStrings = {
    "Trova il testo", "Trova e sostituisci il testo", "Apri un nuovo documento", "Apri un documento esistente", "Salva il documento",
    "Annulla il comando precedente", "Taglia il testo selezionato", "Copia il testo selezionato",
    "Incolla il testo nella selezione corrente", "Informazioni sul programma", "Trova una nuova occorrenza del testo",
    "Anteprima di stampa", "Stampa il documento"
  };

  // Other static data

  /** Constants defining the icons. */
  private static final int 
    COPY_ICON = 0, CUT_ICON = 1, FIND_ICON = 2, FINDNEXT_ICON = 3, HELP_ICON = 4,
    NEW_ICON = 5, OPEN_ICON = 6, PASTE_ICON = 7, PREVIEW_ICON = 8, PRINT_ICON = 9,
    REPLACE_ICON = 10, SAVE_ICON = 11, UNDO_ICON = 12;

  /** GIF files with icons. */
  private static final String[] ICON_FILE  = {
    "copy", "cut", "find", "findnext", "help", "new", "open",
    "paste", "preview", "print", "replace", "save", "undo"
  };

  // Data owned by each instance

  /** Icons of the toolbar. */
  
  private Image[] toolbarIcon;

  // static Map to save the comments of the icons
  private static Hashtable comment = new Hashtable();
  
  // Constructor
  /** 
   * Create the main toolbar of the MainFrame.
   *
   * @param actionListener the listener of the toolbar icons.
   */
  public MainToolbar( ActionListener actionListener ) {

    // The tables must be loaded before the icon() calls below, which read comments from the
    // learner.
    getLanguageLearner().learnLanguage("English");
    getLanguageLearner().setStrings(keyStrings, englishStrings);

    getLanguageLearner().learnLanguage("Italiano");
    getLanguageLearner().setStrings(keyStrings, italianStrings);
    
    // Prepare icons
    
    if( toolbarIcon == null ) {
      // One image per file name, indexed by the *_ICON constants. For example, FINDNEXT_ICON is 3,
      // which gives "findnext" and the relative path "icons/findnext.gif". Toolkit.getImage
      // returns at once and loads the image later.
      toolbarIcon = new Image[ ICON_FILE.length ];
      for( int i = 0; i < ICON_FILE.length; i++ )
        toolbarIcon[i] = Toolkit.getDefaultToolkit().getImage(
          (new StringBuffer( "icons/")).append(ICON_FILE[i]).append(".gif").toString()
        );
    }

    // Size of the icons
    
    setIconSize(20);
    
    // Insert icons into the Toolbar
    
    icon(NEW_ICON, "NEW_MSG","new", actionListener );
    icon(OPEN_ICON, "OPEN_MSG","open", actionListener );
    icon(SAVE_ICON, "SAVE_MSG","save", actionListener );
    icon(UNDO_ICON, "UNDO_MSG","undo", actionListener );
    icon(CUT_ICON, "CUT_MSG","cut", actionListener );
    icon(COPY_ICON, "COPY_MSG","copy", actionListener );
    icon(PASTE_ICON, "PASTE_MSG","paste", actionListener );
    icon(FIND_ICON, "FIND_MSG","find", actionListener );
    icon(FINDNEXT_ICON, "FINDNEXT_MSG","next", actionListener );
    icon(REPLACE_ICON, "REPLACE_MSG","replace", actionListener );
    icon(PREVIEW_ICON, "PREVIEW_MSG","preview", actionListener );
    icon(PRINT_ICON, "PRINT_MSG","print", actionListener );
    icon(HELP_ICON, "INFO_MSG", "info", actionListener );
    
    // Print and undo start inactive, found by action command. These calls must follow the icon()
    // calls that create the buttons.
    setActiveIcon("print", false);
    setActiveIcon("undo", false);
  }

  // Local method -------------------

  private void icon( int index, String key, String command, ActionListener listener ) {
    // Records command to key, for example "next" to "FINDNEXT_MSG", so changeSpokenLanguage can
    // find a button's key from its action command. The table is static and shared by every
    // MainToolbar.
    comment.put(command, key);
    addIcon ( toolbarIcon[index], getLanguageLearner().getString(key), command, listener, null );
  }

  // LanguageSpeaker interface -----------
  public boolean changeSpokenLanguage( String language ) {
    // Stops with false when the superclass does not accept the language.
    if( ! super.changeSpokenLanguage( language ) ) return false;
    
    getLanguageLearner().changeSpokenLanguage( language );
    
    // iterate on the components of the toolbar and reset the comment text
    Component component;
    String key;
    // Only IconButtons are relabeled. A button whose command has no entry in the table keeps its
    // current comment.
    for( int i = 0; i < getComponentCount(); i++ ) {
      component = getComponent( i );
      if( component instanceof IconButton ) {
        key = (String) comment.get( ((IconButton) component).getActionCommand() );
        if( key != null )
          ((IconButton)component).setComment( getLanguageLearner().getString( key ) );
      }
    }    
    return true;
  }
  
}
