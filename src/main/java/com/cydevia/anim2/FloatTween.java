/*
 * Tweens a single float between two endpoints through a FloatTweenAction, which writes
 * currentValue and notifies listeners; getValue reads it back. setRange sets the repeat mode and
 * endpoints before initializing the action.
 */
package com.cydevia.anim2;

import com.cydevia.core.ProgressAnimator;

public class FloatTween extends FloatAnimation {
	float startValue, endValue, currentValue;
	private ProgressAnimator action;
	int easing;
	
	public FloatTween() {
		startValue = 0; endValue = 0; currentValue = 0;
		action = new FloatTweenAction(this);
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
	public float getValue() {
		return currentValue;
	}
}
