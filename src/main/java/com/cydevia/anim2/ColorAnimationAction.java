/*
 * Drives a ColorAnimation against a fixed total of 3000. interpolate maps progress over total to a
 * blend factor that reaches 1 at the owner's peak, rises above 1 by up to amplitude, and comes
 * back to 1 at the end. It then writes the blended colour into the owner and notifies its
 * listeners. refresh snaps the colour back to the start, and notifyState turns forward or cancel
 * into listener broadcasts.
 */
package com.cydevia.anim2;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.ProgressAnimator;

public class ColorAnimationAction extends ProgressAnimator {
	final ColorAnimation owner;

	public ColorAnimationAction(ColorAnimation animation) {
		super(1);
		owner = animation;
	}

	@Override
	public AnimationParams createParams() {
		return new ColorAnimationState();
	}

	@Override
	public void setFrameValue(int idx, Object value) { }

	@Override
	public float computeTotal() {		
		return 3000.f;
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
		float progress = 0;
		float alpha = getProgress() / getTotal();
		
		// A ratio of exactly 0 or 1 skips shaping, so the colour is exactly start or end.
		if(alpha != 0 && alpha != 1) {
			// Up to the peak, easing 1 squares the scaled ratio, easing 2 eases out, and any other
			// value is linear; each reaches 1 at the peak.
			if(alpha <= owner.peak) {
				if(owner.easing == 1) {
					alpha = (float) Math.pow(alpha / owner.peak, 2.0);
				} else if(owner.easing == 2) {
					alpha = 1.f - (float) Math.pow(1.f - alpha / owner.peak, 2.0);
		    	} else {
		    		alpha /= owner.peak;					
		    	}
			} else  {
				// Past the peak the factor climbs above 1 and then falls back. With peak 0.8,
				// sideWidth 0.1 and amplitude 0.1, a ratio of 0.85 gives 1.05, 0.9 gives 1.1 and
				// 0.95 gives 1.05.
				if(alpha < owner.peak + owner.sideWidth) {
					progress = alpha - owner.peak;
					progress /= owner.sideWidth;
					progress *= owner.amplitude;
					alpha = progress + 1.f;
				} else {
					progress = 1.f - alpha;
					progress /= owner.sideWidth;
					progress *= owner.amplitude;
					alpha = progress + 1.f;
				}
			}
		}
		
		owner.currentColor[0] = owner.startColor[0] + (owner.endColor[0] - owner.startColor[0]) * alpha;
		owner.currentColor[1] = owner.startColor[1] + (owner.endColor[1] - owner.startColor[1]) * alpha;
		owner.currentColor[2] = owner.startColor[2] + (owner.endColor[2] - owner.startColor[2]) * alpha;
		owner.updateAll();
	}

	@Override
	public void begin() {}

	@Override
	protected void refresh() {
		owner.currentColor[0] = owner.startColor[0];
		owner.currentColor[1] = owner.startColor[1];
		owner.currentColor[2] = owner.startColor[2];
		owner.updateAll();
	}
	
	@Override
	public AnimationParams createNextParams() {
		return getParams();
	}
	
	public ColorAnimationState getParams() {
		return (ColorAnimationState) getCurrentParams();
	}
}
