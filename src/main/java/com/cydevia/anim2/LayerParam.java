package com.cydevia.anim2;

import android.opengl.GLES20;

/**
 * A named float uniform of count components.
 */
public class LayerParam {
	private final String name;
	final float[] values;

	LayerParam(String name, int count) {
		this.name = name;
		values = new float[count];
	}

	public String getName() {
		return name;
	}

	/**
	 * GL thread, with the program current.
	 */
	public void apply(int location) {
		GLES20.glUniform1fv(location, values.length, values, 0);
	}
}
