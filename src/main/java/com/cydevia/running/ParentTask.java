package com.cydevia.running;

import com.cydevia.core.Task;

class ParentTask extends Task {
	
	final GameController owner;
	
	ParentTask(GameController owner) {
		this.owner = owner;
	}
	
	/**
	 * Running this task does nothing; it only carries its owning controller.
	 */
	@Override
	protected void execute() {}
	
}
