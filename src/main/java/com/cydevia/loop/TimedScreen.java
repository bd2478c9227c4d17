/*
 * Drives a SceneRenderer from a self-rescheduling message loop. setup posts message 0, and each
 * tick updates the timer, passes the state delta to the renderer and posts the next tick delayMs
 * later. Subclasses supply the handler and deal with the other messages.
 */
package com.cydevia.loop;

import android.content.Context;
import android.os.Message;

import com.cydevia.core.DeltaTimer;
import com.cydevia.game.MessageQueueHandler;
import com.cydevia.anim2.SceneRenderer;

public abstract class TimedScreen {
    protected ScreenHandler handler;
    protected SceneRenderer renderer;
    protected long delayMs;
    protected DeltaTimer timer;
    protected boolean paused = true;

    public TimedScreen(Context context) {
        setup(context);
    }

    public void setup(Context context) {
        renderer = new SceneRenderer(context);
        renderer.init();
        handler = createHandler();
        timer = new DeltaTimer();
        // A 5 ms gap between ticks caps the loop at about 200 updates per second.
        delayMs = 5l;
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    protected abstract void handleMessage(Message message);
    protected abstract ScreenHandler createHandler();

    public MessageQueueHandler getHandler() {
        return handler;
    }

    protected void tick() {
        timer.update();
        renderer.update(timer.getTime(DeltaTimer.DELTA_STATE));
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    public void release() {
        // Pending ticks are removed before renderer is nulled, because a queued tick would
        // otherwise call update on null.
        handler.removeQueuedMessages(0);
        handler.release();
        renderer.destroy();
        renderer = null;
    }

    public void pause() {
        renderer.setActive(false);
        handler.pause();
        paused = true;
    }

    public void resume() {
        timer.mark();
        handler.flushQueue();
        renderer.resume();
        paused = false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

}
