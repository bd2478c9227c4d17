/*
 * When it ends, sets the owner's state to 2 first, then cancels the left, right and bottom bound
 * tweens and the touch effect.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class SetStateTwoTask extends Callback {
    final GameMenuScene owner;

    SetStateTwoTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.state = 2;
        this.owner.leftBound.cancelAll();
        this.owner.rightBound.cancelAll();
        this.owner.bottomBound.cancelAll();
        this.owner.touchEffect.cancelAll();
    }
}
