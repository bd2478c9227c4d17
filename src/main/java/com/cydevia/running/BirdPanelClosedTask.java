/*
 * When its end callback runs, sets the owner's state to 3, cancels the pulse, left-bound and touch
 * tweens, deactivates the bird panel and then refreshes lock states.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class BirdPanelClosedTask extends Callback {
    final GameMenuScene owner;

    BirdPanelClosedTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.state = 3;
        this.owner.pulseTween.cancelAll();
        owner.leftBound.cancelAll();
        owner.touchEffect.cancelAll();
        owner.setBirdPanelActive(false);
        this.owner.updateLockStates();
    }
}
