/*
 * Argument-less callback the Scheduler fires for untimed entries on each update pass.
 */
package com.cydevia.core;

public interface Trigger {

	public abstract void fire();

}
