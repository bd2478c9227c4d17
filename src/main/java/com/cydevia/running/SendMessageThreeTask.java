/*
 * When it ends, calls sendEmptyMessage(3) on the handler of the owner's menu controller.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class SendMessageThreeTask extends Callback {
    final GameMenuScene owner;

    SendMessageThreeTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.menuController.getHandler().sendEmptyMessage(3);
    }
}
