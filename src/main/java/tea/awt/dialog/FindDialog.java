/*
 * Arranges the inherited search label, field, Ok and Cancel buttons in a two-by-two grid and puts
 * focus on the field.
 */
package tea.awt.dialog;

import java.awt.Frame;
import java.awt.GridLayout;

public class FindDialog extends SearchDialog
{
public FindDialog(Frame parent, String title, String defaultField)
	{
	super(parent,title,"find",defaultField);
	setLayout(new GridLayout(2,2,border,border));

	add(textLbl);
	add(textField);
	add(okBtn);
	add(cancelBtn);
	textField.requestFocus();
	}					
}
