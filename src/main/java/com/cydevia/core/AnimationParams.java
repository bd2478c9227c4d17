package com.cydevia.core;

/**
 * Request staged for ProgressAnimator and read by processPending. Only fields set through the
 * setters count as present.
 */
public abstract class AnimationParams {
	// animation type
	public int type;

	public AnimationParams() {
		// Called from this constructor, before subclass field initializers run.
		reset();
	}

	// when false, requests are dropped while the animation is not running
	public boolean enabled;

	// callback executed when animation finished
	public Callback endCallback;

	// listener
	public ProgressListener listener;

	// direction, applied when hasDirection is set
	public boolean hasDirection;
	public boolean direction;

	// progress
	public boolean hasProgress;
	public float progress;

	public abstract Object getValue(int frame);

	public AnimationState createState() {
		return new AnimationState();
	}

	/**
	 * Clamped to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
	 */
	public void setProgress(float progress) {
		hasProgress = true;
		this.progress = progress;
		if (this.progress < 0)
			this.progress = 0;
		else if (this.progress > 1)
			this.progress = 1;
	}

	public void setDirection(boolean dir) {
		hasDirection = true;
		direction = dir;
	}

	public void reset() {
		type = 0;
		enabled = true;
		endCallback = null;
		listener = null;
		hasDirection = false;
		direction = false;
		hasProgress = false;
		progress = 0;
	}
}
