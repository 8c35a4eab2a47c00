/*
 * Holds up to two ClientPanel views in a border layout, text on top and graphics at the bottom;
 * each setter removes the earlier panel in its slot and lays out again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Panel;

public class ClientHolder extends java.awt.Panel {
	
	ClientPanel textClient = null;
	ClientPanel graphicsClient = null; 
	
	ClientHolder() {
	setLayout (new BorderLayout(0,0));
	}
	
	public void setTextClient (ClientPanel pnl) {
		if (null != textClient)
			remove (textClient);
		add (pnl, "North");
		textClient = pnl;
		doLayout();
	}
	
	public void setGraphicsClient (ClientPanel pnl) {
		if (null != graphicsClient)
			remove (graphicsClient);
		add (pnl, "South");
		graphicsClient = pnl;
		doLayout();
	}
	

}
