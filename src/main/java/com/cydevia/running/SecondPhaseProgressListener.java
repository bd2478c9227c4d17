/*
 * Runs the result-screen animation from one progress value f. Up to 0.5 it eases the vector tween.
 * Just past 0.5 it moves the retry and menu buttons onto the float tween and shows them with the
 * banner. Up to 0.9 it counts the score label up. Past 0.9 it sets the final score and, on a new
 * best for the current style, plays the achievement sound, updates the best label and adds the
 * medal. ContinueStepTask repeats any of these steps whose flag is still false.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;
import com.cydevia.onlinene.R;

class SecondPhaseProgressListener extends ProgressListener {
	final GameScreen owner;

	SecondPhaseProgressListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		// buttonsShown and finalScoreShown each guard one step so it runs only on the first frame past its
		// threshold.
		if (!owner.buttonsShown) {
			if (f > 0.5F) {
				owner.buttonsShown = true;
				owner.vectorTween.cancelAll();
				owner.retryButton.registerAnimation(owner.floatTween);
				owner.toMenuButton.registerAnimation(owner.floatTween);
				owner.floatTween.setRange(0.0F, 1.0F, 2);
				owner.floatTween.forwardAll();
				owner.resultPanel.addChild(owner.retryButton, 0);
				owner.resultPanel.addChild(owner.toMenuButton, 0);
				owner.bannerAd.setVisible(true, true);
				owner.setButtonsVisible(true, true);
			} else {
				owner.vectorTween.getAction().setProgressFraction((float) Math.pow((double) (f / 0.5F),
						2D));
			}
		} else if (!owner.finalScoreShown) {
			if (f > 0.9F) {
				owner.finalScoreShown = true;
				owner.currentScoreLabel.getTimer().setDuration(owner.gameEngine.getDistance());
				if (owner.gameEngine.getDistance() > owner.gameData
						.getBestScore(owner.gameEngine.getStyle())) {
				    owner.soundPlayer.playSound(R.raw.achievement);
					owner.bestScoreLabel.getTimer()
							.setDuration(owner.gameEngine.getDistance());
					owner.resultPanel.addChild(owner.medalSprite, 5);
				}
			} else {
				// 0.39999998 is 0.9 minus 0.5 in float, so the shown score runs linearly from 0 at
				// f = 0.5 to the full distance at f = 0.9. For example, f = 0.7 with a distance of
				// 1000 shows 500.
				owner.currentScoreLabel
						.getTimer()
						.setDuration((long) ((f - 0.5F) / 0.39999998F * (float) owner.gameEngine
								.getDistance()));
				owner.floatTween.getAction().setProgressFraction(
						(float) Math.pow((double) ((f - 0.5F) / 0.5F), 2D));
			}
		} else {
			// Once both flags are set, only the float tween keeps easing, with the same formula as
			// in the counting phase.
			owner.floatTween.getAction().setProgressFraction((float) Math.pow(
					(double) ((f - 0.5F) / 0.5F), 2D));
		}
	}
}
