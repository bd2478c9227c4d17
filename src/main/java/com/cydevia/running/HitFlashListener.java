/*
 * Fades the GameScreen background in along a quadratic curve: each progress value sets its alpha
 * to that value squared.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class HitFlashListener extends ProgressListener {
	final GameScreen owner;

	HitFlashListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		// Quadratic curve, e.g. f = 0.5 gives alpha 0.25.
		owner.backgroundWidget.setAlpha((float) Math.pow(f, 2D));
	}
}
