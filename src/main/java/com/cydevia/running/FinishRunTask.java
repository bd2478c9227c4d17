package com.cydevia.running;

import com.cydevia.core.Callback;

class FinishRunTask extends Callback {
    final GameMenuScene owner;

    FinishRunTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.leftBound.finish();
        owner.rightBound.finish();
        owner.bottomBound.finish();
        owner.touchEffect.finish();
        // Finishes the four actions, deactivates the triple panel, then clears the transition.
        owner.setTriplePanelActive(false);
        this.owner.clearTransition();
    }
}
