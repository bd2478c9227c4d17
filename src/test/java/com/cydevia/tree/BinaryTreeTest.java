/*
 * Checks BinaryTree's iteratorOrder in modes 0, 1 and 2 on one seven-value tree, and that removing
 * a value through the iterator mid-walk neither skips nor repeats the others. walk records each
 * value next returns and removes the one equal to toRemove right after it is returned.
 */
package com.cydevia.tree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class BinaryTreeTest {

	private static BinaryTree tree() {
		BinaryTree tree = new BinaryTree();
		for (int v : new int[] { 50, 20, 30, 25, 70, 60, 80 })
			tree.add(v);
		return tree;
	}

	private static List<Object> walk(BinaryTree tree, int mode, Object toRemove) {
		List<Object> seen = new ArrayList<Object>();
		Iterator it = tree.iteratorOrder(mode);
		while (it.hasNext()) {
			Object v = it.next();
			seen.add(v);
			if (v.equals(toRemove))
				it.remove();
		}
		return seen;
	}

	@Test
	public void iteratesInOrderBothWays() {
		assertEquals(Arrays.asList(20, 25, 30, 50, 60, 70, 80), walk(tree(), 0, null));
		assertEquals(Arrays.asList(80, 70, 60, 50, 30, 25, 20), walk(tree(), 1, null));
	}

	@Test
	public void removalDuringIterationVisitsEveryOtherValueOnce() {
		// 70 has two children, so its node takes 80's value when it is removed.
		assertEquals(Arrays.asList(20, 25, 30, 50, 60, 70, 80), walk(tree(), 0, 70));
		assertEquals(Arrays.asList(80, 70, 60, 50, 30, 25, 20), walk(tree(), 1, 70));
		assertEquals(Arrays.asList(50, 20, 30, 25, 70, 80, 60), walk(tree(), 2, 70));
		for (int mode = 0; mode < 3; mode++) {
			BinaryTree tree = tree();
			walk(tree, mode, 70);
			// Whatever the mode, the tree left behind holds the other six values in ascending
			// order.
			assertEquals(Arrays.asList(20, 25, 30, 50, 60, 80), walk(tree, 0, null));
		}
	}
}
