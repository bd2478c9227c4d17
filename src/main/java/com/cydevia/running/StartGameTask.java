package com.cydevia.running;

import com.cydevia.core.Callback;

/**
 * Completion step for the ready animation; startGame runs at most once while runRestarted stays
 * true.
 */
class StartGameTask extends Callback {
	final GameScreen owner;

	StartGameTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		if (!owner.runRestarted) {
			owner.startGame();
			owner.runRestarted = true;
		}
		// The ready panel is hidden and its touch area turned off before gameState is set.
		owner.animationScheduler.remove(owner.backgroundWidget.getCallback(), false);
		owner.scheduler.unschedule(owner.backgroundWidget, false);
		owner.gameState = 0;
	}
}
