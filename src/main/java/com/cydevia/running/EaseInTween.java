/*
 * Fades the owner's background overlay in on a quadratic curve: alpha is highlightAlpha times
 * ratio squared, so ratio 0.5 gives a quarter of it.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class EaseInTween extends ProgressListener {
    final GameMenuScene owner;

    EaseInTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        owner.backgroundOverlay.setAlpha(GameMenuScene.highlightAlpha * ((float) Math.pow(ratio, 2.0d)));
    }
}
