/*
 * Advances a FloatTween. The total is the absolute span of the endpoints, and interpolate blends
 * start toward end by an eased factor, then broadcasts an update. setFrameValue replaces the end
 * value, and notifyState relays forward or cancel to the owner's listeners.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.ProgressAnimator;

public class FloatTweenAction extends ProgressAnimator {
	final FloatTween owner;

	public FloatTweenAction(FloatTween animation) {
		super(1);
		owner = animation;
	}

	@Override
	public AnimationParams createParams() {
		return new FloatTweenState();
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

		// For example, 10 to 20 at progress 5 gives a ratio of 0.5: linear yields 15, easing 1
		// yields 12.5, and any easing other than 0 or 1 yields 17.5.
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
	
	public FloatTweenState getParams() {
		return (FloatTweenState) getCurrentParams();
	}
}
