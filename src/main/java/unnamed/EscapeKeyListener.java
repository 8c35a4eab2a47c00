/*
 * Closes the given MsgDialog whenever Escape is pressed in a component this listener is attached
 * to.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyListener extends KeyAdapter {
    private final MsgDialog dialog;

    public void keyPressed(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ESCAPE) dialog.close();
    }

    EscapeKeyListener(MsgDialog dialog) {
	this.dialog = dialog;
    }
}
