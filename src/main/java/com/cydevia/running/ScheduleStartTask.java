package com.cydevia.running;

import com.cydevia.core.Callback;

class ScheduleStartTask extends Callback {
	final GameScreen owner;

	ScheduleStartTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		// Runs once when the scheduled animation ends and hides the message.
		owner.showReadyPanel(false);
	}
}
