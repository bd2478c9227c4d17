/*
 * Holds the start, target and current floats that its AnimatorInterpolator reads and writes.
 * animateTo restarts from zero toward a target clamped at zero, so -3 becomes 0.
 */
package com.cydevia.core;

public class FloatAnimator {
	private ProgressAnimator interpolator;

	float start = 0;
	float target = 0;
	float current = 0;

	public FloatAnimator() {
		interpolator = new AnimatorInterpolator(this);
		interpolator.setSpeed(1000.0f);
		interpolator.setDirection(1);
	}

	public ProgressAnimator getInterpolator() {
		return this.interpolator;
	}

	public void animateTo(float value, int repeatMode) {
		interpolator.setRepeatMode(repeatMode);

		if (value < 0) {
			value = 0;
		}
		start = 0;
		target = value;
		interpolator.initialize();
	}
}
