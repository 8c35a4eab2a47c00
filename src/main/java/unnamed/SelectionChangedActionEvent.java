/*
 * Wraps a selection as an ActionEvent that also carries the selected HasProperties item.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class SelectionChangedActionEvent extends ActionEvent
{
	protected HasProperties itemWithProperties;

	public HasProperties getItemWithProperties()
	{
		return itemWithProperties;
	}
	
	public SelectionChangedActionEvent(Object selectionSource, HasProperties p)
	{
			// The id and command string are fixed, so only the source and the item differ between
			// events.
			super( selectionSource, ActionEvent.ACTION_PERFORMED, "World Element Selected Action");
			itemWithProperties = p;
	}
}
