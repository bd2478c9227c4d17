/*
 * Advances a DualFloatTween. The total is the absolute distance between the endpoints, interpolate
 * turns progress into an eased factor and writes the owner's currentValue, and begin restarts from
 * the current value. setFrameValue retargets endValue.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.ProgressAnimator;

public class DualFloatTweenAction extends ProgressAnimator {
	final DualFloatTween owner;

	public DualFloatTweenAction(DualFloatTween animation) {
		super(1);
		owner = animation;
	}

	@Override
	public AnimationParams createParams() {
		return new DualFloatTweenState();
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

		// Equal endpoints leave the factor at 0. Easing 0 is linear, 1 squares the ratio, and any
		// other value eases out; a ratio of 0.5 gives 0.5, 0.25 and 0.75 respectively.
		if(total != 0) {
			if(owner.easing == 0) {
				alpha = progress / total;
		    } else if(owner.easing == 1) {
				alpha = (float) Math.pow(progress / total, 2.0);				
			} else {
				alpha = 1.f - (float) Math.pow(1.f - progress / total, 2.0);
		    }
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
	
	public DualFloatTweenState getParams() {
		return (DualFloatTweenState) getCurrentParams();
	}
}
