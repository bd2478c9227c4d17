package com.cydevia.core;

/**
 * Ordered by the lastValue snapshot, not the live key, which isChanged compares against. equals
 * compares target identity.
 */
class TrackedItem implements Comparable {
	public float lastValue;
	public boolean pending;
	public OrderedHandler target;

	public TrackedItem(OrderedHandler newTarget) {
		resetFields();
		target = newTarget;
		snapshot();
	}

	public boolean isChanged() {
		return lastValue != target.getOrderKey();
	}

	public void snapshot() {
		lastValue = target.getOrderKey();
	}

	public int compareTo(Object other) {
		TrackedItem otherItem = (TrackedItem) other;
		// The float difference maps to -1, 0 or 1.
		float diff = lastValue - otherItem.lastValue;
		if (diff > 0)
			return 1;
		if (diff < 0)
			return -1;
		return 0;
	}

	public boolean equals(Object other) {
		TrackedItem t = (TrackedItem) other;
		return target == t.target;
	}

	private void resetFields() {
		lastValue = 0;
		pending = false;
		target = null;
	}
}
