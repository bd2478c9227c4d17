package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;

/**
 * Holds three floats. For getValue, index 0 returns x, 1 returns y, and any other index returns z.
 */
public class Vector3TweenState extends AnimationParams {
	public float x;
	public float y;
	public float z;

	public Vector3TweenState() {
		reset();
	}
	
	@Override
	public void reset() {
		super.reset();
		x = y = z = 0;
	}

	@Override
	public Object getValue(int which) {
		return which == 0 ? x : which == 1 ? y : z;
	}
}
