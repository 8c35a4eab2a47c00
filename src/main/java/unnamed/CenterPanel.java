/*
 * An AWT panel that asks its layout for a preferred size of 600 by 400.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Panel;

//------------------------------------------------------------------------
//   CenterPanel class
//------------------------------------------------------------------------

class CenterPanel extends Panel  {
		
    public Dimension getPreferredSize() {
		return new Dimension( 600, 400 );
    }

}
