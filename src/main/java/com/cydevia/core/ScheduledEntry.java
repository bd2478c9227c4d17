/*
 * Wraps either a TickListener (timed) or a Trigger for the Scheduler, together with a once flag
 * and a removed mark. Equality compares only the kind and the identity of the wrapped object, so
 * the probes built by unschedule match the stored entry whatever its once flag. compareTo returns
 * 1 for any unequal entry and throws for an equal one.
 */
package com.cydevia.core;

class ScheduledEntry implements Comparable {
	public TickListener tickListener;
	public Trigger trigger;
	public boolean timed;
	public boolean once;
	public boolean removed;
	
	public void setTickListener(TickListener value, boolean oneShot) {
		tickListener = value;
		trigger = null;
		timed = true;
		once = oneShot;
	}

	public void setTrigger(Trigger value, boolean oneShot) {
		trigger = value;
		tickListener = null;
		timed = false;
		once = oneShot;
	}

	@Override
	public int compareTo(Object obj) {
		if (this.equals(obj)) {
			throw new RuntimeException("can't be equals");
		}
		return 1;
	}

	@Override
	public boolean equals(Object o) {
		ScheduledEntry other = (ScheduledEntry) o;
		boolean same;
		if (timed == other.timed) {
			if (timed) {
				same = tickListener == other.tickListener;
			} else {
				same = trigger == other.trigger;
			}
		} else {
			same = false;
		}
		return same;
	}

	public ScheduledEntry(TickListener aListener, Trigger aTrigger,
			boolean isTimed, boolean oneShot) {
		if (isTimed) {
			setTickListener(aListener, oneShot);
		} else {
			setTrigger(aTrigger, oneShot);
		}
		removed = false;
	}
}
