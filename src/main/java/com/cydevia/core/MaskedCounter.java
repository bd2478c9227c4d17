package com.cydevia.core;

public class MaskedCounter {
	private long mask = 0;
	private long value = 0;

	public MaskedCounter() {
		initBase();
	}

	private void initBase() {
		// Loops until the random base is non-zero.
		while (mask == 0) {
			mask = GlMath.random.nextLong();
		}
	}

	public long getValue() {
		// The random base cancels out, so this returns the stored total. Example: setValue(5),
		// then addValue(3), gives 8.
		return value - mask;
	}

	public void setValue(long amount) {
		this.value = mask + amount;
	}

	public void addValue(long amount) {
		this.value = value + amount;
	}
}
