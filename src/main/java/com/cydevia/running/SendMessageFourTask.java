/*
 * When it ends, calls sendEmptyMessage(4) on the handler of the owner's menu controller.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class SendMessageFourTask extends Callback {
    final GameMenuScene owner;

    SendMessageFourTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        this.owner.menuController.getHandler().sendEmptyMessage(4);
    }
}
