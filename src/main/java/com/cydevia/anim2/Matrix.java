/*
 * One 16-float array edited in place; getMatrix returns that array itself, so holders see every
 * later call.
 */
package com.cydevia.anim2;

import com.cydevia.core.GlMath;

/**
 * A 4×4 model matrix built in place; each call multiplies onto the right.
 */
public class Matrix {
	private final float[] matrix = GlMath.createIdentity();

	public void reset() {
		GlMath.setIdentity(matrix);
	}

	/**
	 * Right-multiplying means the last call acts first on a vertex: translate then scale scales
	 * before moving.
	 */
	public void translate(float x, float y, float z) {
		android.opengl.Matrix.translateM(matrix, 0, x, y, z);
	}

	public void rotate(float degrees, float x, float y, float z) {
		android.opengl.Matrix.rotateM(matrix, 0, degrees, x, y, z);
	}

	public void scale(float x, float y, float z) {
		android.opengl.Matrix.scaleM(matrix, 0, x, y, z);
	}

	public float[] getMatrix() {
		return matrix;
	}
}
