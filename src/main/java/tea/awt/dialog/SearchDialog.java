/*
 * Builds the widgets shared by the find and replace dialogs: a find label, a text field seeded
 * with default text, and Ok and Cancel buttons, labelled from English or Italian tables.
 * Components are created here but not added; subclasses choose the layout, add them, and use
 * border as the grid gap. getFindString returns the field's current text.
 */
package tea.awt.dialog;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public abstract class SearchDialog extends BoxDialog
{
protected TextField textField;
/**
 * Gap in pixels between grid cells in subclass layouts.
 */
protected int border = 5;
protected Label textLbl;
protected Button okBtn,cancelBtn;
private String[] keyStrings = {"FIND_TEXT","OK","CANCEL"};
private String[] englishStrings = {"Find text","Ok","Cancel"};
private String[] italianStrings = {"Trova","Ok","Annulla"};
protected SearchDialog(Frame parent, String title, String name, String defaultText)
	{
	super(parent,title,name,true);
    getLanguageLearner().learnLanguage("English");
	getLanguageLearner().setStrings(keyStrings,englishStrings);
	getLanguageLearner().learnLanguage("Italiano");
	getLanguageLearner().setStrings(keyStrings,italianStrings);
				
	textLbl = new Label(getLanguageLearner().getString("FIND_TEXT"));
	textField = new TextField(defaultText);
	textField.addActionListener(this);
	// Selecting the default text lets the user overwrite it by typing straight away.
	textField.selectAll();
	okBtn = new Button(getLanguageLearner().getString("OK"));
	okBtn.setActionCommand("Ok");
	okBtn.addActionListener(this);
	cancelBtn = new Button(getLanguageLearner().getString("CANCEL"));
	cancelBtn.setActionCommand("Cancel");
	cancelBtn.addActionListener(this);
	
	okBtn.addKeyListener(keyAdapter);
	cancelBtn.addKeyListener(keyAdapter);
	}					
public String getFindString()
	{
	return textField.getText();
	}
public boolean changeSpokenLanguage(String lang)
	{
	if (!getLanguageLearner().changeSpokenLanguage(lang)) return false;
	textLbl.setText(getLanguageLearner().getString("FIND_TEXT"));
	okBtn.setLabel(getLanguageLearner().getString("OK"));
	cancelBtn.setLabel(getLanguageLearner().getString("CANCEL"));
	return true;
	}
}
