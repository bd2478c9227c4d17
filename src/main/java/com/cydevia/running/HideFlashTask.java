/*
 * When its animation ends, calls showReadyPanel(false) on the owning GameScreen.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class HideFlashTask extends Callback {
	final GameScreen owner;

	HideFlashTask(final GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onEnd() {
		owner.showReadyPanel(false);
	}
}
