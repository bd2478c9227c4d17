/*
 * When it ends, cancels the left, right and bottom bound tweens and the touch effect, and only
 * then sets the owner's state to 2.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class SetStateTwoFinishTask extends Callback {
    final GameMenuScene owner;

    SetStateTwoFinishTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.leftBound.cancelAll();
        owner.rightBound.cancelAll();
        owner.bottomBound.cancelAll();
        owner.touchEffect.cancelAll();
        this.owner.state = 2;
    }
}
