/*
 * Routes queued messages to the owning TimedScreen: code 0 is the frame tick and goes to tick, and
 * every other code goes to the screen's handleMessage.
 */
package com.cydevia.loop;

import android.os.Message;

import com.cydevia.game.MessageQueueHandler;

public class ScreenHandler extends MessageQueueHandler {
    private TimedScreen owner;

    public ScreenHandler(TimedScreen owner) {
        super(false);
        this.owner = owner;
    }

    @Override
    public void release() {
        super.release();
        owner = null;
    }

    @Override
    protected void processMessage(Message message) {
        if (message.what == 0) {
            owner.tick();
        } else {
            owner.handleMessage(message);
        }
    }
}
