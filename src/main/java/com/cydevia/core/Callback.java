/*
 * Hook whose onEnd runs when ProgressAnimator finishes an animation.
 */
package com.cydevia.core;

public abstract class Callback {
	public abstract void onEnd();
}
