/*
 * A TextEditor variant that holds several text areas in a Vector and shows one at a time, tracked
 * by activeText. It swaps in MultiMainToolbar and MultiMainAction so the toolbar can list the
 * areas and user actions can switch between them. Adding, showing and resetting areas also adds,
 * selects or clears the matching toolbar entries. A reset always leaves a single empty area shown
 * at index 0.
 */
package tea.awt.frame.editor;

import java.awt.Component;
import java.awt.Font;
import java.awt.TextArea;
import java.util.Vector;

import tea.awt.WATextArea;
import tea.awt.bar.Toolbar;

public class MultiTextEditor extends TextEditor {

  /** Index of the active TextArea. */
  private int activeText;

  /** TextAreas of the editor. */
  private Vector textAreas;
  
  public MultiTextEditor( String title ) {
    super( title );
    resetTextAreas();
  }
  
  // Use a toolbar with the TextArea selectors
  public void toolbarSettings () {

    MultiMainToolbar mainToolbar = new MultiMainToolbar( getActionManager() );
    getLanguageManager().addLanguageSpeaker( mainToolbar );
    
    addToolbar( mainToolbar );
    
  }

  // Use an action manager handling the TextArea selection
  public void actionSettings () {
    setActionManager( new MultiMainAction( this ) );
  }
  
  // Selectors of TextAreas
  public void removeAllItems() {
    Toolbar tb = getToolbar();
    // Selector entries exist only on a MultiMainToolbar. With any other toolbar these three
    // methods do nothing.
    if( tb instanceof MultiMainToolbar )
      ((MultiMainToolbar)tb).removeAllItems();
  }
  
  public void addSelectableItem( String item ) {
    Toolbar tb = getToolbar();
    if( tb instanceof MultiMainToolbar )
      ((MultiMainToolbar)tb).addSelectableItem( item );
  }
  
  public void selectSelectableItem( int index ) {
    Toolbar tb = getToolbar();
    if( tb instanceof MultiMainToolbar )
      ((MultiMainToolbar)tb).selectSelectableItem( index );
  }
  
  public void changeTextFont( Font f ) {
    super.changeTextFont( f );
    // Applies the font to every stored area, not only the one on screen.
    for( int i = 0; i < textAreas.size(); i++ ) {
      ((TextArea)textAreas.elementAt( i )).setFont( f );
    }
  }

  
  // Multiple TextAreas
  public int getTextAreaCount() {
    return textAreas.size();
  }
  
  public int getCurrentTextAreaIndex() {
    return activeText;
  }

  public TextArea getCurrentTextArea() {
    return (TextArea)textAreas.elementAt( activeText );
  }

  public TextArea getTextArea( int index ) {
    return (TextArea)textAreas.elementAt( index );
  }

  public void addTextArea( String text, String item ) {
    Component textArea = new WATextArea( text );
    // A font is set only when the family property is present. Style and size are then read as
    // integers.
    if( getPropertiesOwner().getString( "text.font.family" ) != null )
      textArea.setFont(
        new Font( getPropertiesOwner().getString( "text.font.family" ),
                  getPropertiesOwner().getInteger( "text.font.style" ),
                  getPropertiesOwner().getInteger( "text.font.size" ) )
      );
    textAreas.addElement( textArea );

    // A null item adds the area without a toolbar selector entry.
    if( item != null ) addSelectableItem( item );
  }

  /**
   * The index is not checked here, and Vector.elementAt throws for an out-of-range index.
   * changeTextArea checks the bounds before calling this.
   */
  public void showTextArea( int activeText ) {
    this.activeText = activeText;
    setTextArea( getTextArea( activeText ) );
    selectSelectableItem( activeText );
  }
  
  public void removeAllTextAreas() {
    textAreas = new Vector();
    removeAllItems();
  }
  
  public void resetTextAreas() {

    removeAllTextAreas();
    
    // a single empty TextArea
    Component textArea = new WATextArea();
    if( getPropertiesOwner().getString( "text.font.family" ) != null )
      textArea.setFont(
        new Font( getPropertiesOwner().getString( "text.font.family" ),
                  getPropertiesOwner().getInteger( "text.font.style" ),
                  getPropertiesOwner().getInteger( "text.font.size" ) )
      );
    textAreas.addElement( textArea );

    setTextArea( getTextArea( 0 ) );
    activeText = 0;
  }
  
  public void nextTextArea() {
    // Stops at the last area. With 3 areas and activeText at 2, nothing changes.
    if( activeText < textAreas.size() - 1 ) {
      activeText++;
      showTextArea( activeText );
    }
  }
  
  public void prevTextArea() {
    if( activeText > 0 ) {
      activeText--;
      showTextArea( activeText );
    }
  }
  
  public void changeTextArea( int index ) {
    if( index >= 0 && index < textAreas.size() ) {
      showTextArea( index );
    }
  }

  // Start a new document and reset the TextAreas
  public void newDocument() {
    super.newDocument();
    // Runs after the superclass's new-document work, leaving one empty area at index 0.
    resetTextAreas();
  }
  
}
