/*
 * Drives a FloatTween from 0 to 1 at speed 1 by hand, advancing its action by fixed milliseconds
 * and reading the value after each step. start() commits a type-4 request whose end callback
 * counts into ends; JUnit makes a new test object per test, so the count starts at 0 in each.
 */
package com.cydevia.anim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.Callback;

public class FloatTweenTest {

	private final int[] ends = { 0 };

	private FloatTween start(int repeatMode) {
		FloatTween tween = new FloatTween();
		tween.setRange(0, 1, repeatMode);
		tween.getAction().setSpeed(1);
		AnimationParams request = tween.getAction().createNextParams();
		request.reset();
		request.type = 4;
		request.endCallback = new Callback() {
			public void onEnd() {
				ends[0]++;
			}
		};
		tween.getAction().requestUpdate(true);
		return tween;
	}

	private float step(FloatTween tween, long ms) {
		tween.getAction().advance(ms);
		return tween.getValue();
	}

	@Test
	public void loopingTweenBouncesBetweenItsEndsWithoutFinishing() {
		// Mode 1 is expected to bounce without ending: 0.6, then 1 where a 600 ms step from 0.6
		// passes the top, down 0.5 to 0.5, down to 0, and up again to 0.3.
		FloatTween tween = start(1);
		assertEquals(0.6f, step(tween, 600), 1e-4f);
		assertEquals(1f, step(tween, 600), 1e-4f);
		assertEquals(0.5f, step(tween, 500), 1e-4f);
		assertEquals(0f, step(tween, 600), 1e-4f);
		assertEquals(0.3f, step(tween, 300), 1e-4f);
		assertEquals(0, ends[0]);
		assertTrue(tween.getAction().isRunning());
	}

	@Test
	public void autoReversingTweenFinishesBackAtItsStart() {
		// Mode 3 goes up to 1 and back to 0, calls the end callback once on arrival, and then
		// holds at 0.
		FloatTween tween = start(3);
		assertEquals(1f, step(tween, 1000), 1e-4f);
		assertEquals(0, ends[0]);
		assertEquals(0.4f, step(tween, 600), 1e-4f);
		assertEquals(0f, step(tween, 600), 1e-4f);
		assertEquals(1, ends[0]);
		assertEquals(0f, step(tween, 500), 1e-4f);
		assertEquals(1, ends[0]);
	}
}
