/*
 * When it ends, sets state 1 and zeroes the overlay alpha. It then cancels the pulse tween before
 * calling startPulse, and calls fadeOutOverlay last.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class MainPanelShownTask extends Callback {
    final GameMenuScene owner;

    MainPanelShownTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.state = 1;
        owner.backgroundOverlay.setAlpha(0.0f);
        owner.pulseTween.cancelAll();
        owner.startPulse();
        owner.fadeOutOverlay();
    }
}
