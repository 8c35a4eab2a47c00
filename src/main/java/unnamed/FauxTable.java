/*
 * Shows name/value pairs from a PropertyList in two AWT lists side by side. Entries at the same
 * index in each list belong to the same property.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;

public class FauxTable	extends Panel
{
	Panel mainPanel;
	List leftPane, rightPane;
	
	/**
	 * Both lists are cleared first, so each call replaces the old rows instead of adding to them.
	 * Each property adds one entry to each list, which keeps the rows aligned.
	 */
	public void setListItems( PropertyList propList )
	{
		leftPane.removeAll();
		rightPane.removeAll();
		
		int numItems = propList.size();
		
		for (int i = 0; i < numItems; i++)
		{
			Property aProperty = (Property)propList.elementAt( i );
			
			leftPane.add( aProperty.getName() );
			rightPane.add( aProperty.getValue() );
		}
	}
	
	public FauxTable()
	{
		super();
		
		setLayout( new GridLayout( 1, 0 ) );
		
		mainPanel = new Panel();
		// Zero rows and two columns give the two lists equal halves of the width.
		mainPanel.setLayout( new GridLayout( 0, 2 ) );
		
		leftPane = new List( 20, false );
		
		rightPane = new List( 20, false );
		
		mainPanel.add( leftPane );
		
		mainPanel.add( rightPane );
		
		add( mainPanel );
	}
}
