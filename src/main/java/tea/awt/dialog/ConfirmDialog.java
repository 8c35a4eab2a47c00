/*
 * Shows a non-modal Yes/No/Cancel prompt whose button labels come from English or Italian string
 * tables registered with the inherited language learner. The buttons report fixed English action
 * commands to this dialog's listener, so the answer does not depend on the label language.
 * getAnswer reads the answer from whichever button holds focus, and changeSpokenLanguage relabels
 * the buttons in place.
 */
package tea.awt.dialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;

public class ConfirmDialog extends BoxDialog
{
private Button yesBtn,noBtn,cancelBtn;
/**
 * Keys and both translation tables must keep the same length and order, since entries are matched
 * by index.
 */
private String[] keyStrings = {"YES","NO","CANCEL"};
private String[] englishStrings = {"Yes","No","Cancel"};
private String[] italianStrings = {"Si","No","Annulla"};
public ConfirmDialog(Frame parent, String title)
	{
	super(parent,title,"confirm",false);
    getLanguageLearner().learnLanguage("English");
	getLanguageLearner().setStrings(keyStrings,englishStrings);
	getLanguageLearner().learnLanguage("Italiano");
	getLanguageLearner().setStrings(keyStrings,italianStrings);
				
	setLayout(new GridLayout(1,3));
	
	yesBtn = new Button(getLanguageLearner().getString("YES"));
	yesBtn.setActionCommand("Yes");
	yesBtn.addActionListener(this);
	noBtn = new Button(getLanguageLearner().getString("NO"));
	noBtn.setActionCommand("No");
	noBtn.addActionListener(this);
	cancelBtn = new Button(getLanguageLearner().getString("CANCEL"));
	cancelBtn.setActionCommand("Cancel");
	cancelBtn.addActionListener(this);
	
	yesBtn.addKeyListener(keyAdapter);
	noBtn.addKeyListener(keyAdapter);
	cancelBtn.addKeyListener(keyAdapter);

	add(yesBtn);
	add(noBtn);
	add(cancelBtn);
	
	yesBtn.requestFocus();
	}					
public void afterReply()
	{
	getParent().requestFocus();
	}
public String getAnswer()
	{
	Component c = getFocusOwner();
	// Returns null when focus is off the buttons; otherwise returns "Yes", "No" or "Cancel",
	// whatever the label language.
	return (c instanceof Button)? ((Button)c).getActionCommand() : null;
	}
public void requestFocus()
	{
	super.requestFocus();
	yesBtn.requestFocus();
	}
public boolean changeSpokenLanguage(String lang)
	{
	if (!getLanguageLearner().changeSpokenLanguage(lang)) return false;
	yesBtn.setLabel(getLanguageLearner().getString("YES"));
	noBtn.setLabel(getLanguageLearner().getString("NO"));
	cancelBtn.setLabel(getLanguageLearner().getString("CANCEL"));
	return true;
	}
}
