/*
 * Modal dialog that shows a clickable logo above a description split into centred label rows, one
 * per line.
 */
package tea.awt.dialog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

import tea.awt.bar.IconButton;

public class LogoDialog extends BoxDialog
{
public LogoDialog(Frame parent, String title, Image logo, Dimension size, String description)
	{
	super(parent,title,"logo",true);
	Vector lines = new Vector();
	int start = 0;
	int nl = 0;
	// Splits on '\n': "a\nb" gives two rows, and a trailing newline adds an empty last row.
	while ((nl = description.indexOf('\n',start)) != -1)
		{
		lines.addElement(description.substring(start,nl));	
		start = nl+1;
		}
	lines.addElement(description.substring(start));	
	Container headPane = new Panel();
	IconButton head = new IconButton(logo,size);
	// Clicking the logo sends "Ok" to this dialog's action listener.
	head.setActionCommand("Ok");
	head.addActionListener(this);
	headPane.setLayout(new FlowLayout(FlowLayout.CENTER));
	headPane.add(head);
	add("North",headPane);
	Container descrPane = new Panel();
	// One grid row per line keeps the rows evenly stacked.
	descrPane.setLayout(new GridLayout(lines.size(),1));
	for (int i=0; i<lines.size(); i++) descrPane.add(new Label((String)lines.elementAt(i),Label.CENTER));
	add("Center",descrPane);
	}					
}
