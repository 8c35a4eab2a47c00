/*
 * Label that shows status text and falls back to its starting text when given null.
 */
package tea.awt.bar;

import java.awt.Label;

public class Statusbar extends Label implements StatusListener {
  private String defaultStatus;

  public Statusbar(String status) {
    super(status);
    defaultStatus=status;
  }

  public void setStatus(String s) {
    if (s==null) setText(defaultStatus);
    else setText(s);
  }
}
