package tea.awt.frame.editor;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import tea.awt.bar.IconButton;

/**
 * Toolbar used in the MultiTextEditor.
 */

public class MultiMainToolbar extends MainToolbar implements ItemListener {

  // Static string data for Italian and English texts.

  private static String[] keyStrings = {
    "NEXTTEXT_MSG", "PREVTEXT_MSG"
  };

  private static String[] englishStrings = {
    "Show the next page", "Show the previous page" 
  };

  private static String[] italianStrings = {
    "Mostra la pagina successiva", "Mostra la pagina precedente" 
  };

  // Other static data

  /** Constants defining the icons. */
  private static final int 
    NEXT_ICON = 0, PREV_ICON = 1;

  /** GIF files with icons. */
  private static final String[] ICON_FILE  = {
    "next", "previous"
  };

  // Data owned by each instance

  /** Icons of the toolbar. */
  
  private Image[] toolbarIcon;

  // Map to save the comments of the icons
  private Hashtable comment = new Hashtable();
  
  /** TextAreas choice. */
  private Choice pageChoice;
  private ActionListener actionListener;
  
  // Constructor
  /** 
   * Create the main toolbar of the MultiTextEditor.
   *
   * @param actionListener the listener of the toolbar icons and of the page choice.
   */
  public MultiMainToolbar( ActionListener actionListener ) {

    super( actionListener );
    this.actionListener = actionListener;
    
    pageChoice = new Choice();

    getLanguageLearner().learnLanguage("English");
    getLanguageLearner().setStrings(keyStrings, englishStrings);

    getLanguageLearner().learnLanguage("Italiano");
    getLanguageLearner().setStrings(keyStrings, italianStrings);
    
    // Prepare icons
    
    if( toolbarIcon == null ) {
      toolbarIcon = new Image[ ICON_FILE.length ];
      for( int i = 0; i < ICON_FILE.length; i++ )
        toolbarIcon[i] = Toolkit.getDefaultToolkit().getImage(
          (new StringBuffer( "icons/")).append(ICON_FILE[i]).append(".gif").toString()
        );
    }

    // Insert icons into the Toolbar
    
    icon(PREV_ICON, "PREVTEXT_MSG", "prevTextArea", actionListener );
    icon(NEXT_ICON, "NEXTTEXT_MSG","nextTextArea", actionListener );

    pageChoice.addItemListener( this );
    add( pageChoice );
    
  }

  // Local method -------------------

  private void icon( int index, String key, String command, ActionListener listener ) {
    comment.put(command, key);
    addIcon (
      toolbarIcon[index], getLanguageLearner().getString(key), command, listener, null
    );
  }

  // TextAreas selectors management -----------

  public void removeAllItems() {
    pageChoice.removeAll();
    invalidate();
    validate();
    repaint();
  }

  public void addSelectableItem( String item ) {
    pageChoice.addItem( item );
    pageChoice.invalidate();
    getParent().validate();
    getParent().repaint();
  }

  public void selectSelectableItem( int index ) {
    pageChoice.select( index );
  }

  // For ItemEvent ----------
  
  public void itemStateChanged( ItemEvent e ) {
    if( e.getStateChange() == ItemEvent.SELECTED && actionListener != null )
      actionListener.actionPerformed( new ActionEvent( pageChoice, ActionEvent.ACTION_PERFORMED, "changeTextArea" ) );
  }

  // LanguageSpeaker interface -----------
  public boolean changeSpokenLanguage( String language ) {
    if( ! super.changeSpokenLanguage( language ) ) return false;
    
    // iterate on the components of the toolbar and reset the comment text
    Component component;
    String key;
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
