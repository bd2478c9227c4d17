/*
 * When it ends, sets the owner's state to 3, then cancels the left-bound, right-bound and touch
 * tweens; the bottom bound is left as it is.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class SetStateThreeTask extends Callback {
    final GameMenuScene owner;

    SetStateThreeTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.state = 3;
        this.owner.leftBound.cancelAll();
        this.owner.rightBound.cancelAll();
        this.owner.touchEffect.cancelAll();
    }
}
