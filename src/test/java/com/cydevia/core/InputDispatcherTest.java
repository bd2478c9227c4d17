/*
 * Checks that InputDispatcher gives a down only to the front target and that the mask the target
 * returns decides which later actions it still gets. Once that target is removed, the one behind
 * it takes the next down.
 */
package com.cydevia.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class InputDispatcherTest {

	/** A target that takes every touch and then wants only the up. */
	static class Target implements OrderedHandler {
		final float orderKey;
		final List<Integer> got = new ArrayList<Integer>();

		Target(float orderKey) {
			this.orderKey = orderKey;
		}

		public InputHandler dispatchEvent(InputEvent event) {
			return this;
		}

		public void reset() {
		}

		public int handleTouch(InputEvent event) {
			got.add(event.action);
			return event.action == 1 ? 2 : 0;
		}

		public float getOrderKey() {
			return orderKey;
		}
	}

	@Test
	public void downAndItsUpGoToTheFrontTargetThatTookTheDown() {
		InputDispatcher dispatcher = new InputDispatcher();
		// The larger order key, -1, puts front ahead of back.
		Target back = new Target(-5f), front = new Target(-1f);
		dispatcher.addTarget(back, false);
		dispatcher.addTarget(front, false);

		// The dispatcher passes back the target's mask: 2 for the down and 0 for the up.
		assertEquals(2, dispatcher.handleTouch(new InputEvent(1)));
		dispatcher.handleTouch(new InputEvent(4)); // a move the mask does not ask for
		assertEquals(0, dispatcher.handleTouch(new InputEvent(2)));
		assertEquals(Arrays.asList(1, 2), front.got);
		assertEquals(Arrays.asList(), back.got);

		dispatcher.removeTarget(front, false);
		dispatcher.handleTouch(new InputEvent(1));
		assertEquals(Arrays.asList(1), back.got);
	}
}
