/*
 * Holds the start, end and current RGB triples of a colour animation and reports the current one
 * as x, y and z. The ColorAnimationAction it creates writes currentColor directly, reading peak,
 * sideWidth, amplitude and easing to shape the curve. setRange sets the repeat mode and both
 * endpoints before calling initialize on the action.
 */
package com.cydevia.anim2;

import com.cydevia.core.ProgressAnimator;

public class ColorAnimation extends TripleAnimation {
	float[] endColor, startColor, currentColor;
	private ProgressAnimator action;
	float amplitude;
	float peak, sideWidth;
	int easing;

	public ColorAnimation() {
		startColor = new float[3];
		endColor = new float[3];
		currentColor = new float[3];
		
		action = new ColorAnimationAction(this);
		action.setSpeed(1000.f);
		action.setDirection(1);
		easing = 1;
		amplitude = 0.1f;
		peak = .8f;
		// With peak 0.8, each side band is (1 - 0.8) / 2 = 0.1 of the run.
		sideWidth = (1.f - peak) / 2.f;
	}

	@Override
	public float getX() {
		return currentColor[0];
	}
	
	public void setAmplitude(float amplitude) {
		this.amplitude = amplitude;
	}

	public void setRange(float startR, float startG, float startB, float endR, float endG, float endB, int repeatMode) {
		action.setRepeatMode(repeatMode);
		startColor[0] = startR;
		startColor[1] = startG;
		startColor[2] = startB;
		endColor[0] = endR;
		endColor[1] = endG;
		endColor[2] = endB;
		action.initialize();
	}

	public void setEasing(int easing) {
		this.easing = easing;
	}

	@Override
	public float getY() {
		return currentColor[1];
	}
	
	public void setPeak(float peak) {
		// Clamping to 0..1 keeps sideWidth between 0.5 (peak 0) and 0 (peak 1).
		if(peak < 0) peak = 0;
		else if(peak > 1) peak = 1;
		this.peak = peak;
		sideWidth = (1.f - peak) / 2.f;
	}

	@Override
	public float getZ() {
		return currentColor[2];
	}

	public ProgressAnimator getAction() {
		return action;
	}
}
