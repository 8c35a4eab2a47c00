/*
 * Receives text to show as status; IconButton passes null when the pointer leaves.
 */
package tea.awt.bar;

public interface StatusListener {
  public void setStatus(String s);
}
