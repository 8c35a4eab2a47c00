/*
 * Swing-style action event that carries a World to listeners, always with ACTION_PERFORMED and a
 * fixed command string.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class WorldLoadedActionEvent extends ActionEvent
{
   protected World world;

   public World getWorld() { return world; }

   public WorldLoadedActionEvent(Object source, World world)
   {
      super(source, ActionEvent.ACTION_PERFORMED, "World Loaded Action");
      this.world = world;
   }
}
