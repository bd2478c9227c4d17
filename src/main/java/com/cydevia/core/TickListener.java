/*
 * Callback the Scheduler calls for timed entries, passing the delta given to Scheduler.update.
 */
package com.cydevia.core;

public interface TickListener {

	public abstract void onTick(long elapsed);

}
