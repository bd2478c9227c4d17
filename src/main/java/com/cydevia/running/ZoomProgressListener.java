package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class ZoomProgressListener extends ProgressListener {
	final GameScreen owner;

	ZoomProgressListener(GameScreen gamescreen) {
		super();
		owner = gamescreen;
	}

	@Override
	public void onProgress(float f) {
		// Quadratic fade, e.g. f = 0.5 gives alpha 0.25; f = 1 gives full opacity.
		owner.backgroundWidget.setAlpha((float) Math.pow(f, 2D));
	}
}
