package com.cydevia.core;

/**
 * Implemented by objects that show text, such as ElapsedTimer's seconds count.
 */
public interface Labeled {
	public String getLabel();
}
