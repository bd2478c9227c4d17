/*
 * Drives a TimedScreen on Robolectric's main looper to show two things: handler messages and scene
 * ticks are held back until resume and stop after pause, and the scene sees start, resume, pause
 * and stop in that order. A small subclass records the what code of each handled message and
 * supplies a plain ScreenHandler, so delivery can be observed from the test.
 */
package com.cydevia.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Message;

import com.cydevia.anim2.TestScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TimedScreenTest {
    /**
     * Keeps every message it is handed, in arrival order, so the test can tell whether a queued
     * message was delivered and when.
     */
    static class Screen extends TimedScreen {
        final ArrayList<Integer> messages = new ArrayList<>();

        Screen(Context context) {
            super(context);
        }

        @Override
        protected void handleMessage(Message message) {
            messages.add(message.what);
        }

        @Override
        protected ScreenHandler createHandler() {
            return new ScreenHandler(this);
        }
    }

    @Test
    public void ticksAndMessagesRunOnlyWhileResumed() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> log = new ArrayList<>();
        Screen screen = new Screen(app);
        TestScene scene = new TestScene(app, "menu", log);
        screen.renderer.switchScene(scene, 0);
        // Queued while the screen is not yet resumed; the following 100 ms of looper time must
        // deliver neither this message nor any tick.
        screen.getHandler().sendEmptyMessage(3);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, scene.ticks);
        assertEquals("[]", screen.messages.toString());

        // Resuming releases the held message 3 and starts ticking. At 5 ms a tick, 100 ms gives
        // about 20 ticks, and the bound of 15 leaves room for scheduling slack.
        screen.resume();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("[3]", screen.messages.toString());
        int ticks = scene.ticks;
        // one tick every 5 ms
        assertTrue(ticks >= 15);

        screen.pause();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After pause at most one more tick may land, one already scheduled before the pause took
        // effect.
        assertTrue(scene.ticks <= ticks + 1);
        // Releasing the screen stops the scene, which supplies the last entry of the lifecycle
        // log.
        screen.release();
        assertEquals("[menu start, menu resume, menu pause, menu stop]", log.toString());
    }
}
