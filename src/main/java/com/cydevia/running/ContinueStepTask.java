package com.cydevia.running;

import com.cydevia.core.Callback;
import com.cydevia.onlinene.R;

/**
 * Completion step for SecondPhaseProgressListener; repeats any one-time step the listener did not
 * reach before the animation ended.
 */
class ContinueStepTask extends Callback {
	final GameScreen owner;

	ContinueStepTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		if (!owner.isStarting) {
			owner.groundCamera.stop();
			owner.resultPanel.add(owner.menuButton, 0);
			owner.resultPanel.add(owner.restartButton, 0);
			owner.setButtonsVisible(true, true);
			owner.gameServices.show(true, true);
		}
		// The score and best-score check run here only if the listener never passed f = 0.9.
		if (!owner.isEnding) {
			owner.currentScoreLabel.getCounter().setValue(owner.bird.getScore());
			if (owner.bird.getScore() > owner.gameData
					.getBestScore(owner.bird.getMode())) {
			    owner.soundPlayer.play(R.raw.achievement);
				owner.bestScoreLabel.getCounter().setValue(owner.bird.getScore());
				owner.resultPanel.add(owner.medalSprite, 5);
			}
		}
		owner.background.stop();
		// The score is saved after the best-score comparison, so a new best still compares against
		// the previous value.
		owner.saveScore();
		owner.gameState = 2;
	}
}
