package com.cydevia.anim2;

/**
Animations contain values that change over time.  These values can be pulled
from the animation by synchronous methods.  These pulled values should only be
considered stable until the animation is changed.
*/
public abstract class DualFloatAnimation extends Animation {
	public DualFloatAnimation() {
		super();
		// Kind code 4 marks animations that expose a primary and a secondary float.
		setKind(4);
	}
	
	public abstract float getPrimaryValue();
	public abstract float getSecondaryValue();
}
