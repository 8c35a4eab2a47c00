/*
 * Contract for a container that holds toolbars, places them by name and shows status text.
 */
package tea.awt.bar;

public interface Docker {
  public void addToolbar(Toolbar toolbar);
  public void removeToolbar(Toolbar toolbar);
  public String getPlace(Toolbar toolbar);
  public void setPlace(Toolbar toolbar, String place);
  public void setStatus(String txt);
  public Statusbar getStatusbar();
}
