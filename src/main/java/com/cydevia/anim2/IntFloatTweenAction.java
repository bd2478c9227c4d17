/*
 * Advances an IntFloatTween linearly. The total is the absolute distance between the endpoints,
 * interpolate writes start plus progress over total times the span into the owner, and begin
 * rebases start on the current value. setFrameValue replaces the end value.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.ProgressAnimator;

public class IntFloatTweenAction extends ProgressAnimator {
	final IntFloatTween owner;

	public IntFloatTweenAction(IntFloatTween animation) {
		super(1);
		owner = animation;
	}

	@Override
	public AnimationParams createParams() {
		return new IntFloatTweenState();
	}

	@Override
	public void setFrameValue(int idx, Object value) {
		owner.endValue = ((Float) value).floatValue();
	}

	@Override
	public float computeTotal() {
		return (float) Math.abs(owner.endValue - owner.startValue);
	}
	
	@Override
	public void notifyState(boolean forward) {
		if(forward) {
			owner.forwardAll();
		} else {
			owner.cancelAll();
		}
	}

	@Override
	public void interpolate() {
		float progress = getProgress();
		float alpha = 0, total = getTotal();
		
		// Equal endpoints make total 0 and the factor stays 0. For example, 2 to 6 at progress 1
		// gives 2 + 0.25 * 4 = 3.
		if(total != 0) {
			alpha = progress / total;
		}
		
		owner.currentValue = alpha * (owner.endValue - owner.startValue) + owner.startValue;
		owner.updateAll();
	}

	@Override
	public void begin() {
		owner.startValue = owner.currentValue;
	}
	
	@Override
	public AnimationParams createNextParams() {
		return getParams();
	}
	
	public IntFloatTweenState getParams() {
		return (IntFloatTweenState) getCurrentParams();
	}
}
