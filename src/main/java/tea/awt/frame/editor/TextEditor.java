/*
 * Builds an AWT text-editing frame around one text area and drives every menu and toolbar command
 * against it. The constructor's order matters: the language manager comes first, then the action
 * manager and toolbar from the overridable settings methods, then the menu, and only then the text
 * area, because installing it calls setCommandEnabled, which touches both menu and toolbar.
 * Dialogs answer the action manager with a command string, so find, replace, fonts and replace
 * confirmation each run as two calls: one that shows the dialog and one that takes its answer. A
 * single text listener keeps one level of undo, and printing needs printerSettings to have made a
 * job before printDocument.
 */
package tea.awt.frame.editor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import tea.awt.WATextArea;
import tea.awt.bar.Toolbar;
import tea.awt.dialog.BoxDialog;
import tea.awt.dialog.ConfirmDialog;
import tea.awt.dialog.FindDialog;
import tea.awt.dialog.FontDialog;
import tea.awt.dialog.MessageDialog;
import tea.awt.dialog.ReplaceDialog;
import tea.awt.event.ActionManager;
import tea.awt.frame.MainFrame;
import tea.util.local.LanguageManager;

/**
* A frame editing one text, with a menu and a toolbar: files, undo,
* clipboard, find and replace, fonts, languages and printing.
*/

public class TextEditor extends MainFrame {

  /**
   * Passed to the frame's constructor and shown in the info box; static and protected, so a
   * subclass can set its own text.
   */
  protected static String copyright = "tea TextEditor";

  /** Margin of the printed pages, and gap between the previewed ones. */
  private static final int MARGIN = 36, GAP = 10;

  private ActionManager actionManager;
  private LanguageManager languageManager;
  private MainMenu mainMenu;
  /**
   * The area all commands act on; only setTextArea should replace it, because that method also
   * moves undoListener onto it.
   */
  private TextArea textArea;
  /** Dialog choosing the files to open and save. */
  protected FileDialog fileDialog;

  /** Text before the last edit (null when there is nothing to undo), and the current text. */
  private String undoText, text = "";
  /**
   * Runs on every change, including ones made through setText, so the equals check drops events
   * that leave the text unchanged. Each change overwrites undoText with the text just before it:
   * typing "ab" then "abc" leaves undoText "ab", so only the last step can be undone.
   */
  private TextListener undoListener = new TextListener() {
    public void textValueChanged( TextEvent e ) {
      String newText = textArea.getText();
      if( newText.equals( text ) ) return;
      undoText = text;
      text = newText;
      setCommandEnabled( "undo", true );
    }
  };

  /** Last searched text, and its replacement. */
  private String findString, replaceString;
  /**
   * Made once, on the first occurrence asked about, and reused for every later one.
   */
  private ConfirmDialog confirmDialog;

  /**
   * The same object is handed to every getPrintJob call.
   */
  private Properties printProperties = new Properties();
  /**
   * Set by printerSettings and ended and cleared by printDocument, so Print is enabled exactly
   * while a job is waiting.
   */
  private PrintJob printJob;

  /**
   * setCommandEnabled, reached through setTextArea, needs mainMenu and a toolbar, which is why the
   * menu and toolbars are built before the text area is installed.
   */
  public TextEditor( String title ) {
    super( title, copyright );

    languageManager = new LanguageManager();
    actionSettings();
    toolbarSettings();

    mainMenu = new MainMenu( this );
    languageManager.addLanguageSpeaker( mainMenu );
    setMenuBar( mainMenu );

    fileDialog = new FileDialog( this );
    // The window font is applied only when a family was stored; style and size are read on the
    // assumption that storeFont wrote all three keys together.
    if( getPropertiesOwner().getString( "window.font.family" ) != null )
      setWindowFont(
        new Font( getPropertiesOwner().getString( "window.font.family" ),
                  getPropertiesOwner().getInteger( "window.font.style" ),
                  getPropertiesOwner().getInteger( "window.font.size" ) )
      );
    // This local shadows the field; setTextArea is what assigns the field.
    TextArea textArea = new WATextArea();
    if( getPropertiesOwner().getString( "text.font.family" ) != null )
      textArea.setFont(
        new Font( getPropertiesOwner().getString( "text.font.family" ),
                  getPropertiesOwner().getInteger( "text.font.style" ),
                  getPropertiesOwner().getInteger( "text.font.size" ) )
      );
    setTextArea( textArea );
  }

  // Settings a subclass may change -----------

  public void actionSettings() {
    setActionManager( new MainAction( this ) );
  }

  /**
   * Must run after actionSettings, because the toolbar is built from getActionManager().
   */
  public void toolbarSettings() {
    MainToolbar mainToolbar = new MainToolbar( getActionManager() );
    getLanguageManager().addLanguageSpeaker( mainToolbar );
    addToolbar( mainToolbar );
  }

  public ActionManager getActionManager() {
    return actionManager;
  }

  public void setActionManager( ActionManager actionManager ) {
    this.actionManager = actionManager;
  }

  public LanguageManager getLanguageManager() {
    return languageManager;
  }

  /** Shows the text area all commands act on, in the centre of the frame. */
  public void setTextArea( TextArea textArea ) {
    // The old area loses its listener before removal, so its events can no longer overwrite the
    // undo state.
    if( this.textArea != null ) {
      this.textArea.removeTextListener( undoListener );
      remove( this.textArea );
    }
    this.textArea = textArea;
    add( textArea, "Center" );
    textArea.addTextListener( undoListener );
    // The text the new area already holds becomes the baseline, and Undo is disabled.
    resetUndo();
    validate();
  }

  public void setLanguage( String language ) {
    languageManager.changeSpokenLanguage( language );
  }

  private void setCommandEnabled( String command, boolean enabled ) {
    mainMenu.setEnabledItem( command, enabled );
    Toolbar toolbar = getToolbar();
    // The toolbar is repainted so the icon's new state is drawn.
    toolbar.setActiveIcon( command, enabled );
    toolbar.repaint();
  }

  private void resetUndo() {
    text = textArea.getText();
    undoText = null;
    setCommandEnabled( "undo", false );
  }

  // shows a dialog in the current language, replying with the command
  private void showDialog( BoxDialog dialog, String command ) {
    // The language is set before showing, so a reused dialog such as confirmDialog follows
    // language changes made since it was built.
    dialog.changeSpokenLanguage( languageManager.getSpokenLanguage() );
    dialog.setActionCommand( command );
    // Removing before adding keeps a reused dialog from holding the manager twice and delivering
    // each answer twice.
    dialog.removeActionListener( actionManager );
    dialog.addActionListener( actionManager );
    dialog.setVisible( true );
  }

  // File -----------

  public void newDocument() {
    textArea.setText( "" );
    // resetUndo runs after setText, so text already equals the new contents: the change event is
    // ignored by undoListener, and Undo stays off.
    resetUndo();
  }

  public void openDocument() {
    fileDialog.setMode( FileDialog.LOAD );
    fileDialog.setVisible( true );
    // getFile is null when the user cancels the dialog.
    if( fileDialog.getFile() == null ) return;
    try {
      FileReader in = new FileReader( fileDialog.getDirectory() + fileDialog.getFile() );
      StringBuffer buffer = new StringBuffer();
      char[] chars = new char[4096];
      // read returns -1 at end of file, which ends the loop; chunks are copied with their real
      // length n.
      for( int n; (n = in.read( chars )) > 0; )
        buffer.append( chars, 0, n );
      in.close();
      // The area is changed only after the whole file has been read, so a read error leaves the
      // current text as it was.
      textArea.setText( buffer.toString() );
      resetUndo();
    } catch( IOException e ) {
      // I/O errors go to the status bar rather than a dialog.
      setStatus( e.getMessage() );
    }
  }

  public void saveDocument() {
    fileDialog.setMode( FileDialog.SAVE );
    fileDialog.setVisible( true );
    if( fileDialog.getFile() == null ) return;
    try {
      // FileWriter replaces any existing file with the same name.
      FileWriter out = new FileWriter( fileDialog.getDirectory() + fileDialog.getFile() );
      out.write( textArea.getText() );
      out.close();
    } catch( IOException e ) {
      setStatus( e.getMessage() );
    }
  }

  public void exit() {
    // Only hides the frame; it is not disposed here.
    setVisible( false );
  }

  // Printing -----------

  /** Sets up a print job, which enables Print. */
  public void printerSettings() {
    // getPrintJob shows the platform print dialog and returns null if the user cancels; in that
    // case any earlier job is kept.
    PrintJob job = getToolkit().getPrintJob( this, getTitle(), printProperties );
    if( job == null ) return;
    // The previous job is ended before being replaced, so at most one job is open at a time.
    if( printJob != null ) printJob.end();
    printJob = job;
    setCommandEnabled( "print", true );
  }

  // the lines of the text, split into pages of the given size
  private Vector pages( FontMetrics fm, Dimension page ) {
    Vector pages = new Vector();
    // Lines per page are the usable height divided by the line height, and at least 1. For
    // example, a 792-high page gives 792 - 72 = 720; with a 15-high line that is 48 lines per
    // page.
    int perPage = Math.max( 1, (page.height - 2 * MARGIN) / fm.getHeight() );
    String rest = textArea.getText();
    Vector lines = new Vector();
    while( true ) {
      int nl = rest.indexOf( '\n' );
      // The text after the last newline, even when empty, is the final line, so empty text gives
      // one page holding one empty line.
      lines.addElement( nl < 0 ? rest : rest.substring( 0, nl ) );
      // A page closes when it is full or at the final line; when both hold, it is added only once.
      if( lines.size() == perPage || nl < 0 ) {
        pages.addElement( lines );
        lines = new Vector();
      }
      if( nl < 0 ) return pages;
      rest = rest.substring( nl + 1 );
    }
  }

  private void paintPage( Graphics g, Vector lines ) {
    FontMetrics fm = g.getFontMetrics();
    for( int i = 0; i < lines.size(); i++ )
      g.drawString( (String)lines.elementAt( i ), MARGIN, MARGIN + fm.getAscent() + i * fm.getHeight() );
  }

  /** Shows the pages as they print, on the print job's page size if one is set up. */
  public void previewDocument() {
    // A fixed default page size is used so the preview also works before printerSettings.
    final Dimension page = (printJob != null) ? printJob.getPageDimension() : new Dimension( 612, 792 );
    final Font font = textArea.getFont();
    final Vector pages = pages( getToolkit().getFontMetrics( font ), page );
    Canvas sheets = new Canvas() {
      public void paint( Graphics g ) {
        g.setFont( font );
        for( int i = 0; i < pages.size(); i++ ) {
          // Page i is drawn from y = i * (height + GAP), clipped to its own page. With 792-high
          // pages, page 1 starts at 802, and the gray background shows in the 10-pixel gaps.
          Graphics pg = g.create( 0, i * (page.height + GAP), page.width, page.height );
          pg.setColor( Color.white );
          pg.fillRect( 0, 0, page.width, page.height );
          pg.setColor( Color.black );
          paintPage( pg, (Vector)pages.elementAt( i ) );
          pg.dispose();
        }
      }
    };
    sheets.setBackground( Color.gray );
    // The canvas is sized to hold every page, so the ScrollPane can scroll through all of them.
    sheets.setSize( page.width, pages.size() * (page.height + GAP) );
    ScrollPane scroller = new ScrollPane();
    scroller.add( sheets );
    // Modeless, so the editor stays usable; the close handler disposes it, because nothing else
    // does.
    final Dialog preview = new Dialog( this, getTitle(), false );
    preview.add( scroller, "Center" );
    preview.setSize( page.width + 40, 600 );
    preview.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e ) {
        preview.dispose();
      }
    });
    preview.setVisible( true );
  }

  /** Prints the text with the job that was set up, and ends the job. */
  public void printDocument() {
    if( printJob == null ) return;
    Dimension page = printJob.getPageDimension();
    Font font = textArea.getFont();
    Vector pages = pages( getToolkit().getFontMetrics( font ), page );
    for( int i = 0; i < pages.size(); i++ ) {
      // Each getGraphics call starts the next page, and dispose sends that page to the printer.
      Graphics g = printJob.getGraphics();
      g.setFont( font );
      paintPage( g, (Vector)pages.elementAt( i ) );
      g.dispose();
    }
    // An ended job cannot be reused, so Print stays off until printerSettings runs again.
    printJob.end();
    printJob = null;
    setCommandEnabled( "print", false );
  }

  // Edit -----------

  public void undoSelection() {
    if( undoText == null ) return;
    // text is set before setText, so undoListener ignores the event and does not re-enable Undo;
    // one step back is all there is.
    text = undoText;
    textArea.setText( text );
    undoText = null;
    setCommandEnabled( "undo", false );
  }

  public void cutSelection() {
    copySelection();
    // With nothing selected, start equals end, so nothing is removed; the clipboard then holds the
    // selected text as returned.
    textArea.replaceRange( "", textArea.getSelectionStart(), textArea.getSelectionEnd() );
  }

  public void copySelection() {
    StringSelection selection = new StringSelection( textArea.getSelectedText() );
    getToolkit().getSystemClipboard().setContents( selection, selection );
  }

  public void pasteSelection() {
    Clipboard clipboard = getToolkit().getSystemClipboard();
    // Non-text contents, or null contents, raise an exception in the next line; it is caught and
    // the paste does nothing. With an empty selection, the text is inserted at start.
    Transferable contents = clipboard.getContents( this );
    try {
      String pasted = (String)contents.getTransferData( DataFlavor.stringFlavor );
      textArea.replaceRange( pasted, textArea.getSelectionStart(), textArea.getSelectionEnd() );
    } catch( Exception e ) {
      // nothing to paste as text
    }
  }

  public void findTextDialog() {
    showDialog( new FindDialog( this, getTitle(), findString ), "findDialog" );
  }

  /** Selects the next occurrence of the text after the selection, or from the top. */
  public void findText( String find ) {
    // Remembered, so nextFindText can repeat the search and the dialogs can show it again.
    findString = find;
    if( !selectNext( find ) ) setStatus( "\"" + find + "\" ?" );
  }

  private boolean selectNext( String find ) {
    String all = textArea.getText();
    // Searches from the end of the selection, then wraps to the top. In "abab" with 0..2 selected,
    // "ab" is found at 2, and the next search wraps back to 0.
    int at = all.indexOf( find, textArea.getSelectionEnd() );
    if( at < 0 ) at = all.indexOf( find );
    // indexOf finds an empty string anywhere, so it is rejected here, after both searches.
    if( at < 0 || find.length() == 0 ) return false;
    textArea.select( at, at + find.length() );
    return true;
  }

  public void nextFindText() {
    if( findString == null ) findTextDialog();
    else findText( findString );
  }

  public void replaceTextDialog() {
    showDialog( new ReplaceDialog( this, getTitle(), findString, replaceString ), "replaceDialog" );
  }

  /** Asks Yes/No/Cancel for each occurrence after the selection. */
  public void replaceText( String find, String replacement ) {
    findString = find;
    replaceString = replacement;
    // Starting at the selection start means an occurrence that is already selected is asked about
    // first.
    confirmNext( textArea.getSelectionStart() );
  }

  // selects the next occurrence from the given position and asks about it
  private void confirmNext( int from ) {
    // Unlike selectNext there is no wrap, so the questions end at the last occurrence after the
    // start, and the status message marks that end.
    int at = textArea.getText().indexOf( findString, from );
    if( at < 0 || findString.length() == 0 ) {
      setStatus( "\"" + findString + "\" ?" );
      return;
    }
    textArea.select( at, at + findString.length() );
    if( confirmDialog == null )
      confirmDialog = new ConfirmDialog( this, getTitle() );
    // The dialog's answer comes back as "confirmReplace", which continues the loop one occurrence
    // at a time.
    showDialog( confirmDialog, "confirmReplace" );
  }

  public void confirmReplace( ConfirmDialog dialog ) {
    int start = textArea.getSelectionStart();
    int end = textArea.getSelectionEnd();
    if( "Yes".equals( dialog.getAnswer() ) ) {
      // Each replaceRange changes the text, so undoListener records the text before it; only the
      // last replacement can be undone.
      textArea.replaceRange( replaceString, start, end );
      // The search resumes after the inserted text, so a replacement that contains the searched
      // text is not matched again. Replacing "a" with "aa" at 0 resumes at 2.
      end = start + replaceString.length();
    }
    // Any answer other than Yes leaves the occurrence as it is and resumes after the selection
    // end.
    confirmNext( end );
  }

  // Options -----------

  public void changeTextFontDialog() {
    showDialog( new FontDialog( this, getTitle(), textArea.getFont() ), "textFontDialog" );
  }

  public void changeTextFont( Font font ) {
    textArea.setFont( font );
    // Written under the text.font keys that the constructor reads.
    storeFont( "text", font );
  }

  public void changeWindowFontDialog() {
    showDialog( new FontDialog( this, getTitle(), getFont() ), "windowFontDialog" );
  }

  public void changeWindowFont( Font font ) {
    setWindowFont( font );
    storeFont( "window", font );
    // The frame is laid out again so the menus, toolbar and statusbar take the sizes of the new
    // font.
    invalidate();
    validate();
  }

  // the font of the menus, toolbar and statusbar; the text keeps its own
  // (a font set on the whole frame sends the TextArea peer into a loop)
  private void setWindowFont( Font font ) {
    mainMenu.setFont( font );
    getToolbar().setFont( font );
    getStatusbar().setFont( font );
  }

  private void storeFont( String key, Font font ) {
    getPropertiesOwner().set( key + ".font.family", font.getFamily() );
    // Style and size are stored as decimal strings and read back with getInteger; a bold 14-point
    // font gives "1" and "14".
    getPropertiesOwner().set( key + ".font.style", String.valueOf( font.getStyle() ) );
    getPropertiesOwner().set( key + ".font.size", String.valueOf( font.getSize() ) );
  }

  /** Writes the window shape, the toolbar place and the fonts. */
  public void saveOptions() {
    // The current window shape is copied into the properties before they are written.
    shapeProperties();
    getPropertiesManager().save();
  }

  // Help -----------

  public void showInfo() {
    new MessageDialog( this, getTitle(), getTitle() + "\n" + copyright ).setVisible( true );
  }
}
