/*
 * Checks that a MultiDocker keeps one panel per dock place. Moving a toolbar to East takes it out
 * of the North panel, whose GridLayout then has one row per remaining toolbar, and removing a
 * toolbar detaches it from its panel.
 */
package tea.awt.frame;

import static org.junit.Assert.*;

import java.awt.GridLayout;

import org.junit.Test;

import tea.awt.bar.Toolbar;

public class MultiDockerTest {

	@Test
	public void movedAndRemovedToolbarsLeaveTheirPanel() {
		MultiDocker docker = new MultiDocker("docker", "ready");
		Toolbar one = new Toolbar(), two = new Toolbar(), three = new Toolbar();
		docker.addToolbar(one);
		docker.addToolbar(two);
		docker.addToolbar(three);
		docker.setPlace(three, "East");
		assertEquals("East", docker.getPlace(three));
		// the two left in the north stay stacked as add() stacks them
		GridLayout north = (GridLayout) one.getParent().getLayout();
		assertEquals(2, one.getParent().getComponentCount());
		assertEquals(2, north.getRows());
		assertEquals(1, north.getColumns());

		// The removal is checked from both sides: the removed bar has no parent, and the North
		// panel shrinks to the one bar left.
		docker.removeToolbar(two);
		assertNull(two.getParent());
		assertEquals(1, one.getParent().getComponentCount());
		docker.dispose();
	}
}
