/*
 * A text area with a red background, used as client output.
 */
package unnamed;

import java.awt.Color;
import java.awt.TextArea;

public class ClientOutputArea extends TextArea {
	
	ClientOutputArea() {
	setBackground(Color.red);
	}

}
