package com.cydevia.running;

import com.cydevia.core.Callback;

class FinishRunTask extends Callback {
    final GameMenuScene owner;

    FinishRunTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.leftBound.cancelAll();
        owner.rightBound.cancelAll();
        owner.bottomBound.cancelAll();
        owner.touchEffect.cancelAll();
        // Finishes the four actions, deactivates the triple panel, then clears the transition.
        owner.setTriplePanelActive(false);
        this.owner.clearTransition();
    }
}
