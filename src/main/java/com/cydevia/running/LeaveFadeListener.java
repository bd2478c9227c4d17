/*
 * Fades the background in by setting its alpha to the square of the progress, so f = 0.5 gives
 * alpha 0.25.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class LeaveFadeListener extends ProgressListener {
	final GameScreen owner;

	LeaveFadeListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		owner.backgroundWidget.setAlpha((float) Math.pow(f, 2D));
	}
}
