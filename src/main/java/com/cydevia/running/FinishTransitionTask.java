package com.cydevia.running;

import com.cydevia.core.Callback;

/**
 * Completion step for the third-phase transition; repeats the one-time setup if
 * ThirdPhaseProgressListener never passed its threshold.
 */
class FinishTransitionTask extends Callback {
	final GameScreen owner;

	FinishTransitionTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		// menuButtonShown is set by ThirdPhaseProgressListener, so a set flag means the menu button
		// was already added.
		if (!owner.menuButtonShown) {
			owner.vectorTween.cancelAll();
			owner.resultPanel.addChild(owner.toMenuButton, 0);
			owner.inputDispatcher.addTarget(owner.toMenuButton.getHandle(), false);
		}
		owner.floatTween.cancelAll();
		// gameState is set last, after the background animation is stopped.
		owner.gameState = 3;
	}
}
