/*
 * Base class for TaskQueue work: run sets state 2 while execute runs and 3 after it returns, and
 * name is what TaskQueue compares to reject duplicates.
 */
package com.cydevia.core;

public abstract class Task {
	protected String name = "";
	protected int state = 1;

	public void run() {
		this.state = 2;
		this.execute();
		this.state = 3;
	}

	public void setName(String value) {
		this.name = value;
	}

	protected abstract void execute();
}
