/*
 * Animation params carrying one float; getValue returns it for any index, and reset zeroes it
 * after the base reset.
 */
package com.cydevia.core;

public class FloatState extends AnimationParams {
	public float value;

	public FloatState() {
		reset();
	}

	@Override
	public Object getValue(int index) {
		return value;
	}

	@Override
	public void reset() {
		super.reset();
		value = 0;
	}
}
