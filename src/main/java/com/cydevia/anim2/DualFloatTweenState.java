/*
 * Parameter holder for DualFloatTweenAction with one float, returned by getValue for any index.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;

public class DualFloatTweenState extends AnimationParams {
	public float value;

	public DualFloatTweenState() {
		reset();
	}
	
	@Override
	public void reset() {
		super.reset();
		value = 0;
	}

	@Override
	public Object getValue(int which) {
		return value;
	}
}
