package com.cydevia.core;

/**
 * Implemented by objects that supply a TextWidget's text, such as ElapsedTimer's seconds count.
 */
public interface Labeled {
	public String getLabel();
}
