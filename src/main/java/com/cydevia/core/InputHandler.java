/*
 * dispatchEvent picks a handler; handleTouch returns a mask of the actions it still accepts.
 */
package com.cydevia.core;

public interface InputHandler {
	public InputHandler dispatchEvent(InputEvent event);

	public void reset();

	public int handleTouch(InputEvent event);

}
