/*
 * Receives the ratio of progress to total reported by ProgressAnimator.
 */
package com.cydevia.core;

public abstract class ProgressListener {
	public abstract void onProgress(float progress);
}
