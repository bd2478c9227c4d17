/*
 * Advances a Vector3Tween. The total comes from GeometryUtil applied to the difference of the
 * start and end triples, and interpolate blends every component by one eased factor before
 * notifying listeners. begin rebases the start on the current triple, and setFrameValue replaces
 * one end component by index.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.GeometryUtil;
import com.cydevia.core.ProgressAnimator;

public class Vector3TweenAction extends ProgressAnimator {
	final Vector3Tween owner;

	public Vector3TweenAction(Vector3Tween animation) {
		super(3);
		owner = animation;
	}

	@Override
	public AnimationParams createParams() {
		return new Vector3TweenState();
	}

	@Override
	public void setFrameValue(int idx, Object value) {
		owner.endValues[idx] = ((Float) value).floatValue();
	}

	@Override
	public float computeTotal() {
		// currentValues serves as scratch space for the difference, so computing the total
		// overwrites the current triple.
		GeometryUtil.subtractInto(owner.startValues, owner.endValues, 3, owner.currentValues);		
		return GeometryUtil.magnitude(owner.currentValues, 3);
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

		// All three components share one factor, so they arrive together. Easing 1 squares the
		// ratio and any value other than 0 or 1 eases out; for example, a ratio of 0.5 gives 0.75.
		if(total != 0) {
			if(owner.easing == 0) {
				alpha = progress / total;
		    } else if(owner.easing == 1) {
				alpha = (float) Math.pow(progress / total, 2.0);				
			} else {
				alpha = 1.f - (float) Math.pow(1.f - progress / total, 2.0);
		    }
		}
		
		owner.currentValues[0] = owner.startValues[0] + (owner.endValues[0] - owner.startValues[0]) * alpha;
		owner.currentValues[1] = owner.startValues[1] + (owner.endValues[1] - owner.startValues[1]) * alpha;
		owner.currentValues[2] = owner.startValues[2] + (owner.endValues[2] - owner.startValues[2]) * alpha;
		owner.updateAll();
	}

	@Override
	public void begin() {
		for(int i = 0; i < 3; i++) {
			owner.startValues[i] = owner.currentValues[i];
		}
	}
	
	@Override
	public AnimationParams createNextParams() {
		return getParams();
	}

	public Vector3TweenState getParams() {
		return (Vector3TweenState) getCurrentParams();
	}
}
