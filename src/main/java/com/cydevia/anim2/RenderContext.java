package com.cydevia.anim2;

/**
 * What nodes are drawn with: AnimationScheduler prepares and activates it once per pass, then
 * each node turns its model matrix into the matrix it is drawn with.
 */
public abstract class RenderContext {
	public abstract void prepare();

	public abstract void activate();

	/**
	 * Writes projection × view × model into out.
	 */
	public abstract void applyMatrix(float[] model, float[] out);

	/**
	 * The eye position, x, y and z.
	 */
	public abstract float[] getVertexBuffer();
}
