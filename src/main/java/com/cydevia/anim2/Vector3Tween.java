package com.cydevia.anim2;

import com.cydevia.core.ProgressAnimator;

/**
 * Tweens three floats, reported as red, green and blue.
 */
public class Vector3Tween extends TripleAnimation {
	float[] startValues, endValues, currentValues;
	private ProgressAnimator action;
	int easing;
	
	public Vector3Tween() {
		startValues = new float[3];
		endValues = new float[3];
		currentValues = new float[3];
		action = new Vector3TweenAction(this);
		easing = 0;		
	}

	@Override
	public float getRed() {
		return currentValues[0];
	}
	
	/**
	 * All six values are stored before initialize runs, so the total is computed from the new
	 * range.
	 */
	public void setRange(float startR, float startG, float startB, float endR, float endG, float endB, int repeatMode) {
		action.setRepeatMode(repeatMode);
		startValues[0] = startR; startValues[1] = startG; startValues[2] = startB;
		endValues[0] = endR; endValues[1] = endG; endValues[2] = endB;
		action.initialize();
	}
	
	@Override
	public float getGreen() {
		return currentValues[1];
	}

	@Override
	public float getBlue() {
		return currentValues[2];
	}

	public ProgressAnimator getAction() {
		return action;
	}
}
