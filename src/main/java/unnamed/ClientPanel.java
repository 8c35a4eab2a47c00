/*
 * Builds a client view with a one-line input field across the top and a red output area filling
 * the rest.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class ClientPanel extends java.awt.Panel {
	
	TextField inputField; 
	TextArea outputField;
	
	public ClientPanel() {
	setLayout (new BorderLayout(0,0));
	inputField = new TextField();
	add (inputField, "North");
	outputField = new ClientOutputArea();
	add (outputField, "Center");
	}

}
