package com.cydevia.anim2;

/**
 * The per-frame render context handed to every scheduled Animatable. AnimationScheduler prepares
 * and activates it once per update before the nodes draw.
 */
public abstract class RenderContext {
	public abstract void prepare();

	public abstract void activate();
}
