/*
 * Completes, when its animation ends, any result-screen step whose flag is still false: the same
 * button and final-score steps SecondPhaseProgressListener runs past its thresholds. It then
 * cancels the float tween, saves the score and sets game state 2.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;
import com.cydevia.onlinene.R;

class ContinueStepTask extends Callback {
	final GameScreen owner;

	ContinueStepTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		if (!owner.buttonsShown) {
			owner.vectorTween.cancelAll();
			owner.resultPanel.addChild(owner.retryButton, 0);
			owner.resultPanel.addChild(owner.toMenuButton, 0);
			owner.setButtonsVisible(true, true);
			owner.bannerAd.setVisible(true, true);
		}
		// This branch leaves finalScoreShown false. It sets the score label straight to the full
		// distance instead of counting up to it.
		if (!owner.finalScoreShown) {
			owner.currentScoreLabel.getTimer().setDuration(owner.gameEngine.getDistance());
			if (owner.gameEngine.getDistance() > owner.gameData
					.getBestScore(owner.gameEngine.getStyle())) {
			    owner.soundPlayer.playSound(R.raw.achievement);
				owner.bestScoreLabel.getTimer().setDuration(owner.gameEngine.getDistance());
				owner.resultPanel.addChild(owner.medalSprite, 5);
			}
		}
		owner.floatTween.cancelAll();
		owner.saveScore();
		owner.gameState = 2;
	}
}
