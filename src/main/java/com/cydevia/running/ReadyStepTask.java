/*
 * On end, refreshes the rankings only if FadeProgressListener has not already done so at its
 * midpoint. It then cancels the float tween, saves the score and sets game state 2.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class ReadyStepTask extends Callback {
	final GameScreen owner;

	ReadyStepTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		if (!owner.rankingsShown) {
			owner.updateRankings();
		}
		owner.floatTween.cancelAll();
		owner.saveScore();
		owner.gameState = 2;
	}
}
