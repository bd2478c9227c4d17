/*
 * When it ends, restores the overlay alpha to highlightAlpha, cancels the pulse tween and
 * deactivates the overlay.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class RestoreOverlayTask extends Callback {
    final GameMenuScene owner;

    RestoreOverlayTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.backgroundOverlay.setAlpha(GameMenuScene.highlightAlpha);
        this.owner.pulseTween.cancelAll();
        this.owner.setOverlayActive(false);
    }
}
