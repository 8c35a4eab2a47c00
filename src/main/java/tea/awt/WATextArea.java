package tea.awt;

import java.awt.TextArea;

/**
 * The TextArea of the tea editors.
 */
public class WATextArea extends TextArea {

  public WATextArea() {
    super();
  }

  public WATextArea( String text ) {
    super( text );
  }
}
