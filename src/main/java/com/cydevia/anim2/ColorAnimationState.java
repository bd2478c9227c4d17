/*
 * Parameter holder for ColorAnimationAction that carries no value; getValue returns null.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;

public class ColorAnimationState extends AnimationParams {
	public ColorAnimationState() {
		reset();
	}
	
	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public Object getValue(int which) {
		return null;
	}
}
