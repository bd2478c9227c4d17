package com.cydevia.running;

import com.cydevia.core.ProgressListener;
import com.cydevia.onlinene.R;

/**
 * Results transition: up to f = 0.5 the ground content fades in; then buttons appear, the score
 * counts up until f = 0.9, and the best score and medal are checked once.
 */
class SecondPhaseProgressListener extends ProgressListener {
	final GameScreen owner;

	SecondPhaseProgressListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		// isStarting and isEnding each guard one step so it runs only on the first frame past its
		// threshold.
		if (!owner.isStarting) {
			if (f > 0.5F) {
				owner.isStarting = true;
				owner.groundCamera.stop();
				owner.menuButton.setAnimation(owner.background);
				owner.restartButton.setAnimation(owner.background);
				// The buttons are bound to the background animation before it restarts over 0 to
				// 1.
				owner.background.setRange(0.0F, 1.0F, 2);
				owner.background.start();
				owner.resultPanel.add(owner.menuButton, 0);
				owner.resultPanel.add(owner.restartButton, 0);
				owner.gameServices.show(true, true);
				owner.setButtonsVisible(true, true);
			} else {
				// Quadratic ease over the first half, e.g. f = 0.25 gives alpha 0.25.
				owner.groundCamera.getContent().setAlpha((float) Math.pow((double) (f / 0.5F),
						2D));
			}
		} else if (!owner.isEnding) {
			// The exact score is set once at f > 0.9, so rounding in the ramp never leaves the
			// counter short.
			if (f > 0.9F) {
				owner.isEnding = true;
				owner.currentScoreLabel.getCounter().setValue(owner.bird.getScore());
				// The best score is read before saveScore, so the comparison is against the
				// previous best.
				if (owner.bird.getScore() > owner.gameData
						.getBestScore(owner.bird.getMode())) {
				    owner.soundPlayer.play(R.raw.achievement);
					owner.bestScoreLabel.getCounter()
							.setValue(owner.bird.getScore());
					// The medal sprite is added only on a new best.
					owner.resultPanel.add(owner.medalSprite, 5);
				}
			} else {
				// The counter ramps from 0 to the score as f goes from 0.5 to 0.9, e.g. f = 0.7
				// with score 50 gives 25.
				owner.currentScoreLabel
						.getCounter()
						.setValue((long) ((f - 0.5F) / 0.39999998F * (float) owner.bird
								.getScore()));
				// Same fade-in as the final branch, so alpha stays continuous across f = 0.9.
				owner.background.getTarget().setAlpha(
						(float) Math.pow((double) ((f - 0.5F) / 0.5F), 2D));
			}
		} else {
			owner.background.getTarget().setAlpha((float) Math.pow(
					(double) ((f - 0.5F) / 0.5F), 2D));
		}
	}
}
