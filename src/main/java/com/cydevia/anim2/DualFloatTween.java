/*
 * Tweens one float from startValue to endValue, with a DualFloatTweenAction writing currentValue
 * and notifying listeners. setRange sets the repeat mode and endpoints before calling initialize
 * on the action. The primary and secondary values both report the same currentValue.
 */
package com.cydevia.anim2;

import com.cydevia.core.ProgressAnimator;

public class DualFloatTween extends DualFloatAnimation {
	float startValue, endValue, currentValue;
	private ProgressAnimator action;
	int easing;
	
	public DualFloatTween() {
		startValue = 0; endValue = 0; currentValue = 0;
		action = new DualFloatTweenAction(this);
		easing = 0;
	}
	
	public ProgressAnimator getAction() {
		return action;
	}

	public void setRange(float startValue, float endValue, int repeatMode) {
		action.setRepeatMode(repeatMode);
		this.startValue = startValue;
		this.endValue = endValue;
		action.initialize();
	}

	public void setEasing(int easing) {
		this.easing = easing;
	}

	@Override
	public float getPrimaryValue() {
		return currentValue;
	}

	@Override
	public float getSecondaryValue() {
		return currentValue;
	}
}
