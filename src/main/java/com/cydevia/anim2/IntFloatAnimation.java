package com.cydevia.anim2;

/**
Animations contain values that change over time.  These values can be pulled
from the animation by synchronous methods.  These pulled values should only be
considered stable until the animation is changed.
*/
public abstract class IntFloatAnimation extends Animation {
	public IntFloatAnimation() {
		super();
		// Kind code 2 marks animations that expose an index and a float.
		setKind(2);
	}
	
	public abstract float getValue();
	public abstract int getIndex();
}
