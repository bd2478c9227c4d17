/*
 * Callbacks an Animation sends to each listener, passing its kind.
 */
package com.cydevia.anim2;

public interface AnimationListener {
	public void onUpdate(int kind);
	public void onForward(int kind);
	public void onCancel(int kind);
}
