package tea.awt.frame.editor;

import java.awt.Choice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Action manager for the main menus and toolbars of the MultiTextEditor.
*/

public class MultiMainAction extends MainAction {

  /** Editor to which the actions belong. */
  protected MultiTextEditor multiTextEditor;

  // Constructor
  
  /** 
  * Create the action manager of the MultiTextEditor.
  *
  * @param multiTextEditor the editor handled by the actions.
  */

  public MultiMainAction( MultiTextEditor multiTextEditor ) {

    super( multiTextEditor );
    
    this.multiTextEditor = multiTextEditor;
    
    // actions for switching between TextAreas
    addActionListener( "nextTextArea", new ActionListener() {
      public void actionPerformed( ActionEvent ae ) {
        MultiMainAction.this.multiTextEditor.nextTextArea();
      }
    });

    addActionListener( "prevTextArea", new ActionListener() {
      public void actionPerformed( ActionEvent ae ) {
        MultiMainAction.this.multiTextEditor.prevTextArea();
      }
    });
    
    addActionListener( "changeTextArea", new ActionListener() {
      public void actionPerformed( ActionEvent ae ) {
        Object source = ae.getSource();
        if( source instanceof Choice )
          MultiMainAction.this.multiTextEditor.changeTextArea( ((Choice)source).getSelectedIndex() );
      }
    });
  }
  
}
