/*
 * When it ends, cancels the left, right and bottom bound tweens and the touch effect. It then
 * deactivates the online panel and clears the transition, in that order.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class OnlinePanelClosedTask extends Callback {
    final GameMenuScene owner;

    OnlinePanelClosedTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.leftBound.cancelAll();
        owner.rightBound.cancelAll();
        owner.bottomBound.cancelAll();
        owner.touchEffect.cancelAll();
        owner.setOnlinePanelActive(false);
        this.owner.clearTransition();
    }
}
