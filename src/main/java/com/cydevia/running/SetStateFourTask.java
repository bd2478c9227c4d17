/*
 * When it ends, sets the owner's state to 4 and touches nothing else.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class SetStateFourTask extends Callback {
    final GameMenuScene owner;

    SetStateFourTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.state = 4;
    }
}
