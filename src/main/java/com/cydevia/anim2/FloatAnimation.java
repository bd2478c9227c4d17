package com.cydevia.anim2;

/**
Animations contain values that change over time.  These values can be pulled
from the animation by synchronous methods.  These pulled values should only be
considered stable until the animation is changed.
*/
public abstract class FloatAnimation extends Animation {
	public FloatAnimation() {
		super();
		// Kind code 8 marks animations that expose a single float.
		setKind(8);
	}
	
	public abstract float getValue();
}
