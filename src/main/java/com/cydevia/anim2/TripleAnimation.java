package com.cydevia.anim2;

/**
Animations contain values that change over time.  These values can be pulled
from the animation by synchronous methods.  These pulled values should only be
considered stable until the animation is changed.
*/
public abstract class TripleAnimation extends Animation {
	public TripleAnimation() {
		super();
		// Kind code 1 marks animations that expose three floats.
		setKind(1);
	}
	
	public abstract float getX();
	public abstract float getY();
	public abstract float getZ();
}
