package com.cydevia.anim2;

/**
 * An orthographic camera looking from its position at the origin, y up. The near plane may be
 * negative (FrustumCamera uses -1000), so the box is an ortho projection, not a perspective one.
 */
public class Camera extends RenderContext {
	protected float[] eye = new float[3];
	protected float[] view = new float[16];
	protected float[] projection = new float[16];
	protected float[] viewProjection = new float[16];

	public void setPosition(float x, float y, float z) {
		eye[0] = x;
		eye[1] = y;
		eye[2] = z;
		apply();
	}

	public void setFrustum(float left, float right, float bottom, float top, float near, float far) {
		android.opengl.Matrix.orthoM(projection, 0, left, right, bottom, top, near, far);
	}

	/**
	 * Rebuilds the view matrix from the position.
	 */
	public void apply() {
		android.opengl.Matrix.setLookAtM(view, 0, eye[0], eye[1], eye[2], 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	}

	/**
	 * Rebuilds projection × view.
	 */
	public void refresh() {
		android.opengl.Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);
	}

	@Override
	public void prepare() {
		apply();
	}

	@Override
	public void activate() {
		refresh();
	}

	@Override
	public void applyMatrix(float[] model, float[] out) {
		android.opengl.Matrix.multiplyMM(out, 0, viewProjection, 0, model, 0);
	}

	@Override
	public float[] getVertexBuffer() {
		return eye;
	}
}
