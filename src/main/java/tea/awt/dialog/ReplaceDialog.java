/*
 * Extends the shared search dialog with a second field for the replacement text. The layout has
 * three grid rows: find, then replace, then Ok and Cancel.
 */
package tea.awt.dialog;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;

public class ReplaceDialog extends SearchDialog
{
private Label textSubLbl;
private TextField textSubField;
private String[] keyStrings = {"REPLACE_TEXT"};
private String[] englishStrings = {"Replace text"};
private String[] italianStrings = {"Sostituisci"};
public ReplaceDialog(Frame parent, String title, String defaultField, String defaultSubField)
	{
	super(parent,title,"replace",defaultField);
    getLanguageLearner().learnLanguage("English");
	getLanguageLearner().setStrings(keyStrings,englishStrings);
	getLanguageLearner().learnLanguage("Italiano");
	getLanguageLearner().setStrings(keyStrings,italianStrings);
	setLayout(new GridLayout(3,2,border,border));

	textSubLbl = new Label(getLanguageLearner().getString("REPLACE_TEXT"));
	textSubField = new TextField(defaultSubField);
	// Pressing Enter in the replacement field also fires an action event to this dialog, as in the
	// find field.
	textSubField.addActionListener(this);

	add(textLbl);
	add(textField);
	add(textSubLbl);
	add(textSubField);
	add(okBtn);
	add(cancelBtn);
	textField.requestFocus();
	}					
public String getReplaceString()
	{
	return textSubField.getText();
	}
public boolean changeSpokenLanguage(String lang)
	{
	// The parent relabels the find label and the buttons first; a rejected language stops here,
	// before the replace label changes.
	if (!super.changeSpokenLanguage(lang)) return false;
	textSubLbl.setText(getLanguageLearner().getString("REPLACE_TEXT"));
	return true;
	}
}
