/*
 * Splits progress f at 0.5555556. Before the split the vector tween gets the square of
 * f/0.5555556. On the first frame past it, the menu button moves onto the float tween, joins the
 * result panel and becomes an input target.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class ThirdPhaseProgressListener extends ProgressListener {
	final GameScreen owner;

	ThirdPhaseProgressListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		// menuButtonShown makes the switch at the threshold happen only once.
		if (!owner.menuButtonShown) {
			if (f > 0.5555556F) {
				owner.menuButtonShown = true;
				owner.vectorTween.cancelAll();
				owner.toMenuButton.registerAnimation(owner.floatTween);
				owner.floatTween.setRange(0.0F, 1.0F, 2);
				owner.floatTween.forwardAll();
				owner.resultPanel.addChild(owner.toMenuButton, 0);
				owner.inputDispatcher.addTarget(owner.toMenuButton.getHandle(), false);
			} else {
				owner.vectorTween.getAction().setProgressFraction((float) Math.pow(
						(double) (f / 0.5555556F), 2D));
			}
		} else {
			// 0.44444442 is 1 minus the threshold, so this ratio runs from 0 just after the split
			// to 1 at f = 1.
			owner.floatTween.getAction().setProgressFraction((float) Math.pow(
					(double) ((f - 0.5555556F) / 0.44444442F), 2D));
		}
	}
}
