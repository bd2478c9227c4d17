package com.cydevia.running;

import com.cydevia.core.Callback;

class LeaveToMenuTask extends Callback {
	final GameScreen owner;

	LeaveToMenuTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		// The ready panel is hidden first; message 2 is queued on the controller's handler and handled
		// later, not during this call.
		owner.animationScheduler.remove(owner.backgroundWidget.getCallback(), false);
		owner.controller.getHandler().sendEmptyMessage(2);
	}
}
