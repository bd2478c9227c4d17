package com.cydevia.core;

public class ElapsedCounter {
	private long mask = 0;
	private long value = 0;

	public ElapsedCounter() {
		initBase();
	}

	private void initBase() {
		// Loops until the random base is non-zero.
		while (mask == 0) {
			mask = GlMath.random.nextLong();
		}
	}

	public long getElapsed() {
		// The random base cancels out, so this returns the offset total. Example: setOffset(5),
		// then addOffset(3), gives 8.
		return value - mask;
	}

	public void setOffset(long offset) {
		this.value = mask + offset;
	}

	public void addOffset(long offset) {
		this.value = value + offset;
	}
}
