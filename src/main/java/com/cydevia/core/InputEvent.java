package com.cydevia.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

public class InputEvent {
	public int action;
	public MotionEvent event;
	public boolean consumed;
	public float x, y;
	/**
	 * This constructor leaves event null, which recycle() allows for.
	 */
	public InputEvent(int action) {
		this.action = action;
		consumed = false;
	}

	@SuppressLint("Recycle")
	public InputEvent(int action, MotionEvent event) {
		this.action = action;
		// Keeps a copy so it outlives the caller's event. The copy must be released through
		// recycle().
		this.event = MotionEvent.obtainNoHistory(event);
		consumed = false;
	}

	public InputEvent(int action, MotionEvent event, boolean consumed) {
		this.action = action;
		this.event = MotionEvent.obtainNoHistory(event);
		this.consumed = consumed;
	}

	public InputEvent(int action, MotionEvent event, boolean consumed,
			float localX, float localY) {
		this.action = action;
		this.event = MotionEvent.obtainNoHistory(event);
		this.consumed = consumed;
		this.x = localX;
		this.y = localY;
	}

	public void recycle() {
		// Nulling event makes a second call do nothing.
		if (event != null) {
			event.recycle();
			event = null;
		}
	}
}
