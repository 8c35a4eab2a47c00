/*
 * Modal dialog that lets the user pick a font family, a bold/italic style and a point size,
 * preselecting each from the font passed in. The constructor fills the widgets and marks the
 * current values. getSelectedFont later builds a Font from whatever is selected.
 * changeSpokenLanguage relabels the labels and buttons from the English or Italian table.
 */
package tea.awt.dialog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;

public class FontDialog extends BoxDialog
{
private Choice familyCho;
private List styleLst;
private Choice sizeCho;
private int border = 5;
private Label familyLbl,styleLbl,sizeLbl;
private Button okBtn,cancelBtn;
private String[] keyStrings = {"FAMILY","OK","CANCEL","STYLE","SIZE"};
private String[] englishStrings = {"Family","Ok","Cancel","Style","Size"};
private String[] italianStrings = {"Famiglia","Ok","Annulla","Stile","Dimensioni"};
public FontDialog(Frame parent, String title, Font currentFont)
	{
	super(parent,title,"font",true);
    getLanguageLearner().learnLanguage("English");
	getLanguageLearner().setStrings(keyStrings,englishStrings);
	getLanguageLearner().learnLanguage("Italiano");
	getLanguageLearner().setStrings(keyStrings,italianStrings);
				
	setLayout(new GridLayout(4,2,border,border));
	
	familyLbl = new Label(getLanguageLearner().getString("FAMILY"));
	familyCho = new Choice();
	String[] families = getToolkit().getFontList();
	for (int i=0; i<families.length; i++)
		{
		familyCho.addItem(families[i]);
		if (currentFont != null && families[i].equals(currentFont.getFamily()))
			familyCho.select(i);
		}					
	styleLbl = new Label(getLanguageLearner().getString("STYLE"));
	// Multiple-selection list of two rows: index 0 is Bold and index 1 is Italic, which
	// getSelectedFont relies on.
	styleLst = new List(2,true);
	styleLst.addItem("Bold");
	styleLst.addItem("Italic");
	if (currentFont != null)
		{
		if ((currentFont.getStyle() & Font.BOLD) != 0) styleLst.select(0);
		if ((currentFont.getStyle() & Font.ITALIC) != 0) styleLst.select(1);
		}
	sizeLbl = new Label(getLanguageLearner().getString("SIZE"));
	sizeCho = new Choice();
	int selectedSize = -1;
	// Offers ten sizes, 8 to 26 in steps of 2. A matching size maps to its index, for example 14
	// gives (14-8)/2 = 3.
	for (int s=8; s<28; s+=2)
		{
		if (currentFont != null && s == currentFont.getSize())
			selectedSize = (s-8)/2;
		sizeCho.addItem(Integer.toString(s));
		}
	// A current size that is not on the list, such as 13 or 30, is appended and selected. With no
	// current font, the first item stays selected.
	if (selectedSize < 0)
		{
		if (currentFont != null)
			{
			String size = Integer.toString(currentFont.getSize());
			sizeCho.addItem(size);
			sizeCho.select(size);
			}
		}
	else sizeCho.select(selectedSize);
	okBtn = new Button(getLanguageLearner().getString("OK"));
	cancelBtn = new Button(getLanguageLearner().getString("CANCEL"));
	okBtn.setActionCommand("Ok");
	cancelBtn.setActionCommand("Cancel");
	okBtn.addActionListener(this);
	cancelBtn.addActionListener(this);
	
	okBtn.addKeyListener(keyAdapter);
	cancelBtn.addKeyListener(keyAdapter);

	add(familyLbl);
	add(familyCho);
	add(styleLbl);
	add(styleLst);
	add(sizeLbl);
	add(sizeCho);
	add(okBtn);
	add(cancelBtn);
	
	sizeCho.requestFocus();
	}					
public Font getSelectedFont()
	{
	String family = familyCho.getSelectedItem();
	// Both items selected gives BOLD|ITALIC; none leaves PLAIN.
	int[] styleIdx = styleLst.getSelectedIndexes();
	int style = Font.PLAIN;
	if (styleIdx.length != 0)
		{
		for (int j=0; j < styleIdx.length; j++)
			{
			switch (styleIdx[j])
				{
				case 0: style |= Font.BOLD; break;
				case 1: style |= Font.ITALIC; break;
				}
			}
		}
	// Every size item is built with Integer.toString, so parsing the selected text yields the
	// chosen size.
	int size = Integer.parseInt(sizeCho.getSelectedItem());
	return new Font(family,style,size);
	}
public boolean changeSpokenLanguage(String lang)
	{
	// Returns false, changing nothing here, when the learner rejects the language.
	if (!getLanguageLearner().changeSpokenLanguage(lang)) return false;
	familyLbl.setText(getLanguageLearner().getString("FAMILY"));
	styleLbl.setText(getLanguageLearner().getString("STYLE"));
	sizeLbl.setText(getLanguageLearner().getString("SIZE"));
	okBtn.setLabel(getLanguageLearner().getString("OK"));
	cancelBtn.setLabel(getLanguageLearner().getString("CANCEL"));
	return true;
	}
}
