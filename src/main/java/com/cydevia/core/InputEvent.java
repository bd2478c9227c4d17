/*
 * Carries an action code and optional pointer data to InputHandler methods.
 */
package com.cydevia.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

public class InputEvent {
	public int action;
	public MotionEvent event;
	public boolean doubleTap;
	public float x, y;
	public InputEvent(int action) {
		this.action = action;
		doubleTap = false;
	}

	@SuppressLint("Recycle")
	public InputEvent(int action, MotionEvent event) {
		this.action = action;
		// obtainNoHistory makes a separate copy, so the caller's MotionEvent can be recycled
		// independently; recycle releases this copy.
		this.event = MotionEvent.obtainNoHistory(event);
		doubleTap = false;
	}

	public InputEvent(int action, MotionEvent event, boolean doubleTap) {
		this.action = action;
		this.event = MotionEvent.obtainNoHistory(event);
		this.doubleTap = doubleTap;
	}

	public InputEvent(int action, MotionEvent event, boolean doubleTap,
			float localX, float localY) {
		this.action = action;
		this.event = MotionEvent.obtainNoHistory(event);
		this.doubleTap = doubleTap;
		// Only this constructor sets x and y; the others leave them at 0.
		this.x = localX;
		this.y = localY;
	}

	public void recycle() {
		if (event != null) {
			event.recycle();
			event = null;
		}
	}
}
