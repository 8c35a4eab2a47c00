/*
 * Builds the text editor's AWT menu bar with four menus: File, Edit, Options (holding Font and
 * Language sub-menus) and Help. Labels come from a LanguageLearner that the constructor loads with
 * English and Italian tables. Every item sends its fixed action command to the frame's action
 * manager. Because commands never change while labels do, setEnabledItem finds items by command,
 * and changeSpokenLanguage only has to relabel the stored menu and item fields. The constructor
 * must run setMenuItems before the first setEnabledItem calls, because those calls search the
 * menus already added to the bar.
 */
package tea.awt.frame.editor;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import tea.awt.frame.MainFrame;
import tea.util.local.LanguageLearner;
import tea.util.local.LanguageManager;
import tea.util.local.LanguageSpeaker;

/**
* Menu used in the TextEditor.
*/

public class MainMenu extends MenuBar implements LanguageSpeaker {

  /** Main frame to wich the menu belongs. */
  private MainFrame mainFrame;
  /** Language manager of the mainFrame. */
  private LanguageManager languageManager;
  /** Listener of events from the components in the menubar. */
  private ActionListener actionListener;
  /** Provide the localized labels. */
  private LanguageLearner learner = new LanguageLearner();
  
  /**
   * Lookup keys for every localized label. The three tables line up by position and each holds 24
   * entries. For example, position 11 pairs "NEXTEDIT_MN" with "Next" and "Ripeti Trova".
   */
  private static String[] keyStrings = {
    "FILE_MN", "NEWFILE_MN", "OPENFILE_MN", "SAVEFILE_MN", "EXITFILE_MN",
    "EDIT_MN", "UNDOEDIT_MN", "CUTEDIT_MN", "COPYEDIT_MN", "PASTEEDIT_MN",
    "FINDEDIT_MN", "NEXTEDIT_MN", "REPLACEEDIT_MN",
    "OPTIONS_MN", "FONTOPTIONS_MN", "TEXTOPTIONS_MN", 
    "WINDOWOPTIONS_MN", "LANGUAGEOPTIONS_MN", "SAVEOPTIONS_MN",
    "HELP_MN",  "INFOHELP_MN", "PRINTFILE_MN", "PREVIEWFILE_MN",
    "PRINTERSETFILE_MN"
  };

  /**
   * English labels, in the same order as keyStrings. Adding a key means adding a label at the same
   * position here and in italianStrings.
   */
  private static String[] englishStrings = {
    "File", "New", "Open...", "Save...", "Exit",
    "Edit", "Undo", "Cut", "Copy", "Paste",
    "Find...", "Next", "Replace...",
    "Options", "Font", "Text...",
    "Window...", "Language", "Save",
    "Help", "Info...", "Print...", "Print Preview...",
    "Printer Settings..."
  };
  
  /**
   * Italian labels, kept position for position with keyStrings and englishStrings.
   */
  private static String[] italianStrings = {
    "File", "Nuovo", "Apri...", "Salva...", "Esci",
    "Modifica", "Annulla", "Taglia", "Copia", "Incolla",
    "Trova...", "Ripeti Trova", "Sostituisci...",
    "Opzioni", "Font", "Testo...",
    "Finestre...", "Linguaggio", "Salva",
    "Aiuto", "Informazioni...", "Stampa...", "Anteprima di stampa...",
    "Impostazioni di stampa..."
  };
  
  /** Top-level menus and sub-menus. */
  private Menu menuFile, menuEdit, menuOptions, menuOptFont, menuOptLang, menuHelp;
  /** MenuItems. */
  private MenuItem 
    itemNewFile, itemOpenFile, itemSaveFile, itemPrintsetFile, itemPreviewFile, 
    itemPrintFile, itemExitFile,
    itemUndoEdit, itemCutEdit, itemCopyEdit, itemPasteEdit, 
    itemFindEdit, itemNextEdit, itemReplaceEdit,
    itemTextOptions, itemWindowOptions,
    itemSaveOptions,
    itemInfoHelp;

  /** 
  * Create the main menu of the MainFrame.
  *
  * @param mainFrame the main frame of the menu.
  */

  public MainMenu( TextEditor mainFrame ) {

    this.mainFrame = mainFrame;
    
    // Every menu item gets this one listener, so the action command, not the label, tells the
    // actions apart.
    actionListener = mainFrame.getActionManager();
    // Must be set before setMenuItems, which reads the language list from this manager to fill the
    // Language sub-menu.
    languageManager = mainFrame.getLanguageManager();
    
    // Both languages are loaded into the learner before setMenuItems asks it for labels. Each
    // setStrings call comes right after the learnLanguage call for its language.
    learner.learnLanguage("English");
    learner.setStrings(keyStrings, englishStrings);

    learner.learnLanguage("Italiano");
    learner.setStrings(keyStrings, italianStrings);

    // Init the MenuItems
    setMenuItems();
    // Print and undo start disabled. The lookup goes by action command, so it works whatever
    // language the labels are in. It needs the menus already built by setMenuItems.
    setEnabledItem("print", false);
    setEnabledItem("undo", false);
    
  }

  // Methods -------------------------------------------------------------------
  
  private MenuItem menuItem( String key, String command ) {
    // The label is taken in the learner's current language, while the command stays fixed so
    // listeners and setEnabledItem can recognize the item.
    MenuItem item = new MenuItem( learner.getString( key ) );
    item.setActionCommand( command );
    item.addActionListener( actionListener );
    return item;
  }

  /**
  * Populate the MainMenu with MenuItems.
  */

  private synchronized void setMenuItems() {

    // Top level menu
    menuFile = new Menu( learner.getString("FILE_MN") );
    menuEdit = new Menu( learner.getString("EDIT_MN") );
    menuOptions = new Menu( learner.getString("OPTIONS_MN") );
    menuOptFont = new Menu( learner.getString("FONTOPTIONS_MN") );
    menuOptLang = new Menu( learner.getString("LANGUAGEOPTIONS_MN") );
    menuHelp = new Menu( learner.getString("HELP_MN") );
    
    // MenuItems in the File menu
    menuFile.add( itemNewFile = menuItem("NEWFILE_MN","new"));
    menuFile.add( itemOpenFile = menuItem("OPENFILE_MN","open"));
    menuFile.add( itemSaveFile = menuItem("SAVEFILE_MN","save"));
    menuFile.addSeparator();
    menuFile.add( itemPrintsetFile = menuItem("PRINTERSETFILE_MN", "printerset"));
    menuFile.add( itemPreviewFile = menuItem("PREVIEWFILE_MN", "preview"));
    menuFile.add( itemPrintFile = menuItem("PRINTFILE_MN", "print"));
    menuFile.addSeparator();
    menuFile.add( itemExitFile = menuItem("EXITFILE_MN","exit") );
    
    // Add top-level menu File to the MainMenu
    add( menuFile );

    // MenuItems in the Edit menu
    menuEdit.add ( itemUndoEdit = menuItem("UNDOEDIT_MN", "undo" ) );
    menuEdit.addSeparator();
    menuEdit.add ( itemCutEdit = menuItem("CUTEDIT_MN", "cut" ) );
    menuEdit.add ( itemCopyEdit = menuItem("COPYEDIT_MN", "copy" ) );
    menuEdit.add ( itemPasteEdit = menuItem("PASTEEDIT_MN", "paste" ) );
    menuEdit.addSeparator();
    menuEdit.add( itemFindEdit = menuItem( "FINDEDIT_MN", "find" ) );
    menuEdit.add( itemNextEdit = menuItem("NEXTEDIT_MN", "next" ) );
    menuEdit.add( itemReplaceEdit = menuItem("REPLACEEDIT_MN", "replace" ) );
    
    // Add top-level menu Edit to the MainMenu
    add( menuEdit );
    
    // MenuItems in the Options menu
    menuOptFont.add( itemTextOptions = menuItem("TEXTOPTIONS_MN", "textFont" ));
    menuOptFont.add( itemWindowOptions = menuItem("WINDOWOPTIONS_MN", "windowFont" ));
    // The Font sub-menu is nested under Options, so the path is Options > Font > Text or Window.
    menuOptions.add( menuOptFont );
    
    // MenuItems in the Language sub-menu
    
    Enumeration spokenLanguages = languageManager.getSpokenLanguages(); 
    // Each language name from the manager serves as both label and action command. These labels
    // are not in the key tables, so changeSpokenLanguage leaves them as they are.
    while( spokenLanguages.hasMoreElements() ) {
      String language = (String) spokenLanguages.nextElement();
      MenuItem languageItem = new MenuItem(language);
      languageItem.setActionCommand(language);
      languageItem.addActionListener( actionListener );
      menuOptLang.add( languageItem );
    }
    
    menuOptions.add( menuOptLang );
    menuOptions.addSeparator();
    menuOptions.add( itemSaveOptions = menuItem("SAVEOPTIONS_MN","saveOptions") );
    
    // Add top-level menu Options to the MainMenu
    add( menuOptions );
    
    // MenuItems in the Help menu
    menuHelp.add( itemInfoHelp = menuItem("INFOHELP_MN","info"));
    
    // Add top-level menu Help to the MainMenu
    add( menuHelp );
  }

  public ActionListener getActionListener () {
    return actionListener;
  }
  
  /**
   * Searches each top-level menu in turn. For example, setEnabledItem("undo", false) walks File
   * without a match and then disables Edit > Undo.
   */
  public void setEnabledItem( String command, boolean enabled ) {
    for (int i = 0; i < getMenuCount(); i++ ) 
      setEnabledItem( getMenu(i), command, enabled );
  }
  
  private void setEnabledItem( Menu menu, String command, boolean enabled ) {
    for (int i = 0; i < menu.getItemCount(); i++) {
      MenuItem item = menu.getItem(i);
      // Menu is tested first because Menu is a subclass of MenuItem, so the recursion reaches
      // nested items such as Options > Font > Text. Every item whose command matches is changed,
      // not just the first.
      if( item instanceof Menu )
        setEnabledItem( (Menu) item, command, enabled );
      else if( item instanceof MenuItem )
        if( command.equals( item.getActionCommand() ) )
          item.setEnabled( enabled );
    }
  }

  // LanguageSpeaker interface -------
  public boolean changeSpokenLanguage( String language ) {
    // If the learner rejects the language, the method returns false and every label keeps its
    // current text.
    if( ! learner.changeSpokenLanguage( language ) ) return false;
    
    // Relabels each menu and item stored in a field. Separators and the Language sub-menu's
    // entries are not stored, so they keep their text.
    menuFile.setLabel( learner.getString("FILE_MN") );
    menuEdit.setLabel( learner.getString("EDIT_MN") );
    menuOptions.setLabel( learner.getString("OPTIONS_MN") );
    menuOptFont.setLabel( learner.getString("FONTOPTIONS_MN") );
    menuOptLang.setLabel( learner.getString("LANGUAGEOPTIONS_MN") );
    menuHelp.setLabel( learner.getString("HELP_MN") );
    
    itemNewFile.setLabel( learner.getString("NEWFILE_MN") );
    itemOpenFile.setLabel( learner.getString("OPENFILE_MN") );
    itemSaveFile.setLabel( learner.getString("SAVEFILE_MN") );
    itemPrintsetFile.setLabel( learner.getString("PRINTERSETFILE_MN") );
    itemPreviewFile.setLabel( learner.getString("PREVIEWFILE_MN") );
    itemPrintFile.setLabel( learner.getString("PRINTFILE_MN") );
    itemExitFile.setLabel( learner.getString("EXITFILE_MN") );
    
    itemUndoEdit.setLabel( learner.getString("UNDOEDIT_MN") );
    itemCutEdit.setLabel( learner.getString("CUTEDIT_MN") );
    itemCopyEdit.setLabel( learner.getString("COPYEDIT_MN") );
    itemPasteEdit.setLabel( learner.getString("PASTEEDIT_MN") );
    itemFindEdit.setLabel( learner.getString("FINDEDIT_MN") );
    itemNextEdit.setLabel( learner.getString("NEXTEDIT_MN") );
    itemReplaceEdit.setLabel( learner.getString("REPLACEEDIT_MN") );
    
    itemTextOptions.setLabel( learner.getString("TEXTOPTIONS_MN") );
    itemWindowOptions.setLabel( learner.getString("WINDOWOPTIONS_MN") );
    
    itemSaveOptions.setLabel( learner.getString("SAVEOPTIONS_MN") );
    itemInfoHelp.setLabel( learner.getString("INFOHELP_MN") );
    
    return true;
  }
  
  /**
   * Returns the languages registered on the learner in the constructor.
   */
  public Enumeration getSpokenLanguages() {
    return learner.getSpokenLanguages();
  }
  
  public LanguageLearner getLanguageLearner() {
    return learner;
  }
  
}
