package com.cydevia.core;

public class AnimationState {
	public Callback endCallback;
	public ProgressListener listener;
	public boolean enabled;
	public float progress;

	public AnimationState() {
		reset();
	}

	public void reset() {
		endCallback = null;
		listener = null;
		enabled = false;
		progress = 0;
	}

	/**
	 * enabled copies hasProgress, so a fraction is applied only when one was explicitly set.
	 */
	public void copyFrom(AnimationParams params) {
		reset();
		endCallback = params.endCallback;
		enabled = params.hasProgress;
		progress = params.progress;
		listener = params.listener;
	}
}
