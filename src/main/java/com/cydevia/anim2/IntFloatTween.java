/*
 * Tweens one float while carrying an integer index, and an IntFloatTweenAction writes
 * currentValue. setRange stores the index, repeat mode and endpoints, then initializes the action;
 * the floats start at Java's default 0.
 */
package com.cydevia.anim2;

import com.cydevia.core.ProgressAnimator;

public class IntFloatTween extends IntFloatAnimation {
	float startValue, endValue, currentValue;
	private ProgressAnimator action;
	private int index;
	
	public IntFloatTween() {		
		action = new IntFloatTweenAction(this);
	}
	
	public ProgressAnimator getAction() {
		return action;
	}

	public void setRange(float startValue, float endValue, int index, int repeatMode) {
		this.index = index;
		action.setRepeatMode(repeatMode);
		this.startValue = startValue;
		this.endValue = endValue;
		action.initialize();
	}
	
	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public float getValue() {
		return currentValue;
	}
}
