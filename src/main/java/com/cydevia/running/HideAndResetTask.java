package com.cydevia.running;

import com.cydevia.core.Callback;

/**
 * Finishes the left, right and touch actions, deactivates the single-player panel, then clears the
 * transition.
 */
class HideAndResetTask extends Callback {
    final GameMenuScene owner;

    HideAndResetTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.leftBound.cancelAll();
        this.owner.rightBound.cancelAll();
        this.owner.touchEffect.cancelAll();
        this.owner.setSinglePanelActive(false);
        this.owner.clearTransition();
    }
}
