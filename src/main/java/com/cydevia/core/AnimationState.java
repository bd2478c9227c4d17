package com.cydevia.core;

public class AnimationState {
	public Callback endCallback;
	public ProgressListener listener;
	public boolean applyProgress;
	public float progress;

	public AnimationState() {
		reset();
	}

	public void reset() {
		endCallback = null;
		listener = null;
		applyProgress = false;
		progress = 0;
	}

	/**
	 * applyProgress copies hasProgress, so a fraction is applied only when one was explicitly set.
	 */
	public void copyFrom(AnimationParams params) {
		reset();
		endCallback = params.endCallback;
		applyProgress = params.hasProgress;
		progress = params.progress;
		listener = params.listener;
	}
}
