/*
 * A Task whose execute does nothing; it only holds a GameController reference.
 */
package com.cydevia.running;

import com.cydevia.core.Task;

class NoOpTask extends Task {
	
	final GameController owner;
	
	NoOpTask(GameController owner) {
		this.owner = owner;
	}
	
	@Override
	protected void execute() {}
	
}
