/*
 * Drives a two-half transition from one progress value f in 0..1. The first half feeds the square
 * of f/0.5 to the vector tween. At 0.5 the menu button and four rank rows move onto the float
 * tween and the rankings are refreshed. The second half feeds the square of (f-0.5)/0.5 to the
 * float tween.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeProgressListener extends ProgressListener {
	final GameScreen owner;

	FadeProgressListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		// rankingsShown makes the switch at f = 0.5 happen only once.
		if (!owner.rankingsShown) {
			if (f >= 0.5F) {
				owner.rankingsShown = true;
				owner.vectorTween.cancelAll();
				owner.toMenuButton.registerAnimation(owner.floatTween);
                // rankRows must hold at least four entries, or this loop throws.
                for (int i = 0; i < 4; i++) {
                    owner.rankRows[i].registerAnimation(owner.floatTween);
                }
				owner.floatTween.setRange(0.0F, 1.0F, 2);
				owner.floatTween.forwardAll();
				owner.updateRankings();
			} else {
				// The easing is squared, so it starts slowly: f = 0.25 gives fraction 0.25.
				owner.vectorTween.getAction().setProgressFraction((float) Math.pow((double) (f / 0.5F),
						2D));
			}
		} else {
			owner.floatTween.getAction().setProgressFraction((float) Math.pow(
					(double) ((f - 0.5F) / 0.5F), 2D));
		}
	}
}
