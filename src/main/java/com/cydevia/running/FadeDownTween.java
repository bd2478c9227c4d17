/*
 * Fades the overlay back down on a quadratic curve: alpha is highlightAlpha times (1 - ratio)
 * squared, so ratio 0.5 leaves a quarter; the raw ratio is also passed to applyOverlayProgress.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeDownTween extends ProgressListener {
    final GameMenuScene owner;

    FadeDownTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        owner.backgroundOverlay.setAlpha(GameMenuScene.highlightAlpha * ((float) Math.pow(1.0f - ratio, 2.0d)));
        owner.applyOverlayProgress(ratio);
    }
}
