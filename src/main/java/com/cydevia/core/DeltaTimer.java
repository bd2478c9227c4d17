/*
 * Measures elapsed wall-clock milliseconds. update records total as the time since the previous
 * update, and delta as the time since the later of the last update or mark. getTime reads either
 * one by its state constant and throws for any other value.
 */
package com.cydevia.core;

public class DeltaTimer {
	public static int DELTA_STATE = 1;
	public static int TOTAL_STATE = 2;

	private long delta;
	private long total;
	private long lastTick;
	private long lastMark;

	public DeltaTimer() {
		reset();
	}

	public long getTime(int state) {
		long time;
		if (state == DELTA_STATE) {
			time = delta;
		} else if (state == TOTAL_STATE) {
			time = total;
		} else {
			throw new RuntimeException("time state error " + state);
		}
		return time;
	}

	public void reset() {
		update();
		total = 0;
		delta = 0;
	}

	public void update() {
		long now = System.currentTimeMillis();
		delta = now - lastMark;
		lastMark = now;
		total = now - lastTick;
		lastTick = now;
		// Negative spans, which a clock set backwards would produce, are clamped to zero.
		if (delta < 0) {
			delta = 0;
		}
		if (total < 0) {
			total = 0;
		}
	}

	public void mark() {
		lastMark = System.currentTimeMillis();
	}
}
