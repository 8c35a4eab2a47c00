/*
 * Routes a window-close request, such as the title-bar close box, to the given MsgDialog's close
 * method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    private final MsgDialog dialog;

    public void windowClosing(WindowEvent e)  {
	dialog.close();
    }

    WindowCloseListener(MsgDialog dialog) {
	this.dialog = dialog;
    }
}
