/*
 * Checks a FloatAnimator driven by a Scheduler in the order the comment below gives. Three 400 ms
 * updates move it to 800 and report progress 0, 0.5 and 1; the end callback runs once and the
 * interpolator ends up stopped.
 */
package com.cydevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatAnimatorTest {

	@Test
	public void scheduledTransitionReportsProgressEndsOnceAndStops() {
		// GameScreen's master clock: scheduled on its Scheduler, then "reset, type 4, listener,
		// end callback, commit" for each transition.
		Scheduler scheduler = new Scheduler();
		FloatAnimator animator = new FloatAnimator();
		scheduler.schedule(animator.getInterpolator(), false, false);
		final List<Float> seen = new ArrayList<Float>();
		final int[] ends = { 0 };

		animator.animateTo(800.0f, 2);
		AnimationParams request = animator.getInterpolator().createNextParams();
		request.reset();
		request.type = 4;
		request.listener = new ProgressListener() {
			public void onProgress(float progress) {
				seen.add(progress);
			}
		};
		request.endCallback = new Callback() {
			public void onEnd() {
				ends[0]++;
			}
		};
		animator.getInterpolator().requestUpdate(true);

		// After the first 400 ms the value is already 400, half of 800, while the reported
		// progress list starts at 0.
		scheduler.update(400);
		assertEquals(400f, animator.current, 0.01f);
		assertEquals(0, ends[0]);
		scheduler.update(400);
		scheduler.update(400);

		// Each of the three updates reports exactly one progress value.
		assertEquals(Arrays.asList(0f, 0.5f, 1f), seen);
		assertEquals(1, ends[0]);
		assertEquals(800f, animator.current, 0.01f);
		assertFalse(animator.getInterpolator().isRunning());
	}
}
