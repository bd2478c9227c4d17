/*
 * Reports time as a label of whole seconds. setDuration sets the count directly, and ticks change
 * it only while remaining is nonzero.
 */
package com.cydevia.core;

public class ElapsedTimer implements TickListener, Labeled {
	private long rate = 100;
	private int mode = 8;
	private long elapsed = 0;
	private long remaining = 0;

	public String getLabel() {
		return getSeconds() + "";
	}

	public void advance(long interval) {
		if (remaining > 0) {
			// The step is rate times interval, capped at remaining; with remaining 500 and
			// interval 2 the step is 200, leaving 300.
			float amount = rate * interval;
			if (remaining <= amount) {
				elapsed += remaining;
				remaining = 0;
			} else {
				remaining -= amount;
				elapsed += amount;
			}
		} else if (remaining < 0) {
			float amount = -interval * rate;
			if (remaining >= amount) {
				elapsed += remaining;
				remaining = 0;
			} else {
				remaining -= amount;
				elapsed += amount;
			}
		}
	}

	public long getSeconds() {
		return elapsed / 1000;
	}

	public void onTick(long elapsed) {
		advance(elapsed);
	}

	public void setDuration(long seconds) {
		remaining = 0;
		elapsed = 1000 * seconds;
	}

}
