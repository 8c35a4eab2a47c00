/*
 * Modal dialog that shows a message as centred label rows, one per '\n'-separated line. An Ok
 * button sits to the right, and its label follows the English or Italian table.
 */
package tea.awt.dialog;

import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

public class MessageDialog extends BoxDialog
{
private Button okBtn;
private String[] keyStrings = {"OK"};
private String[] englishStrings = {"Ok"};
private String[] italianStrings = {"Ok"};
public MessageDialog(Frame parent, String title, String msg)
	{
	super(parent,title,"message",true);
    getLanguageLearner().learnLanguage("English");
	getLanguageLearner().setStrings(keyStrings,englishStrings);
	getLanguageLearner().learnLanguage("Italiano");
	getLanguageLearner().setStrings(keyStrings,italianStrings);
				
	Vector lines = new Vector();
	int start = 0;
	int nl = 0;
	// An empty message still yields one empty row, since the text after the last newline is always
	// added.
	while ((nl = msg.indexOf('\n',start)) != -1)
		{
		lines.addElement(msg.substring(start,nl));	
		start = nl+1;
		}
	lines.addElement(msg.substring(start));	
	Container msgPane = new Panel();
	msgPane.setLayout(new GridLayout(lines.size(),1));
	for (int i=0; i<lines.size(); i++) msgPane.add(new Label((String)lines.elementAt(i),Label.CENTER));
	add("Center",msgPane);

	okBtn = new Button(getLanguageLearner().getString("OK"));
	// No action command is set, so the event carries the button label, which is "Ok" in both
	// tables.
	okBtn.addActionListener(this);
	okBtn.addKeyListener(keyAdapter);

	add("East",okBtn);
	}					
public boolean changeSpokenLanguage(String lang)
	{
	if (!getLanguageLearner().changeSpokenLanguage(lang)) return false;
	okBtn.setLabel(getLanguageLearner().getString("OK"));
	return true;
	}
}
