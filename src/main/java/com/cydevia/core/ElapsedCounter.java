package com.cydevia.core;

public class ElapsedCounter {
	private long token = 0;
	private long value = 0;

	public ElapsedCounter() {
		initBase();
	}

	private void initBase() {
		// Loops until the random base is non-zero.
		while (token == 0) {
			token = GlMath.random.nextLong();
		}
	}

	public long getElapsed() {
		// The random base cancels out, so this returns the offset total. Example: setOffset(5),
		// then addOffset(3), gives 8.
		return value - token;
	}

	public void setOffset(long offset) {
		this.value = token + offset;
	}

	public void addOffset(long offset) {
		this.value = value + offset;
	}
}
