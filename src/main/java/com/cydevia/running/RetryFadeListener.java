/*
 * Fades GameScreen's background in and out over one progress run and restarts the game once, at
 * its midpoint.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class RetryFadeListener extends ProgressListener {
	
	final GameScreen owner;
	
	RetryFadeListener(GameScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgress(float p) {
		// runRestarted keeps the restart to one call even though progress passes 0.5 many times.
		if (!owner.runRestarted && p > 0.5f) {
			owner.startGame();
			owner.runRestarted = true;
		}
		
		// Alpha rises from 0 to 1 at p 0.5 and falls back to 0 at p 1; p 0.25 gives 0.5.
		owner.backgroundWidget.setAlpha(1.0f - 2 * Math.abs(0.5f - p));
	}
	
}
