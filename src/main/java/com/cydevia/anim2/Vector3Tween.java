/*
 * Tweens three floats together through a Vector3TweenAction, which writes currentValues for getX,
 * getY and getZ to read. setRange sets the repeat mode and both endpoint triples before calling
 * initialize on the action. easing, read directly by the action, starts at 0, which is linear.
 */
package com.cydevia.anim2;

import com.cydevia.core.ProgressAnimator;

/**
 * Tweens three floats, reported as x, y and z.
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
	public float getX() {
		return currentValues[0];
	}
	
	public void setRange(float startX, float startY, float startZ, float endX, float endY, float endZ, int repeatMode) {
		action.setRepeatMode(repeatMode);
		startValues[0] = startX; startValues[1] = startY; startValues[2] = startZ;
		endValues[0] = endX; endValues[1] = endY; endValues[2] = endZ;
		action.initialize();
	}
	
	@Override
	public float getY() {
		return currentValues[1];
	}

	@Override
	public float getZ() {
		return currentValues[2];
	}

	public ProgressAnimator getAction() {
		return action;
	}
}
