/*
 * Runs one simulated step per loop pass: due input entries go in first, then the main looper idles
 * one step. The loop then either hands over to a started RunningActivity when the current activity
 * finishes, or finds the GL view, gives a newly found one its surface, draws a frame and prints
 * the scene list when it changes. shownView and shown persist across steps; shownView is reset on
 * each hand-over.
 */
package com.cydevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.anim2.SceneRenderer;
import com.cydevia.running.RunningActivity;
import com.torbeRel.start.LaunchSplashActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game as its host would: the launcher activity first, then each activity it starts.
 * Robolectric is the host; this class does the display's part, which Robolectric can't: the GL
 * view's surface is created and sized, and a frame is drawn on each 20 ms step of the main looper.
 * -Dseconds=N runs N seconds (default 20); -Dinput="T tap X Y; T key back|volup|voldown|...; ..." gives
 * a tap at (X, Y) or a key (also enter, left, right: the D-pad) at T seconds.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented, the game's clocks follow the looper's.
@Config(instrumentedPackages = {"com.cydevia", "com.torbeRel"})
public class StartGame {
    // STEP is both the looper's idle time and the clock's increment, so the default 20 s run is up
    // to 1001 steps (now = 0, 20, …, 20000).
    private static final int WIDTH = 1280, HEIGHT = 720, STEP = 20;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Fractional seconds work: 2.5 gives end 2500, so the last step has now = 2500.
        long end = (long) (Double.parseDouble(System.getProperty("seconds", "20")) * 1000);
        // No input splits into one empty entry, which the isEmpty test below never passes; "3 tap
        // 640 360; 5 key back" gives two entries.
        String[] input = System.getProperty("input", "").trim().split("\\s*;\\s*");
        // Index of the first entry not yet given; entries are read strictly in order.
        int next = 0;
        // A device starts with some music volume; Robolectric's starts at 0.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // setup() brings the splash activity to resumed and visible before the first step.
        ActivityController<? extends Activity> host = Robolectric.buildActivity(LaunchSplashActivity.class).setup();
        SceneRenderer shownView = null;
        String shown = "";
        for (long now = 0; now <= end && host != null; now += STEP) {
            // An entry is given once its seconds × 1000 reach now, before the looper idles; an
            // entry at 1.5 goes at the step with now = 1500. A later entry with an earlier time
            // waits behind the one before it.
            while (next < input.length && !input[next].isEmpty()
                    && Double.parseDouble(input[next].split("\\s+")[0]) * 1000 <= now) {
                give(host.get(), shownView, input[next++].split("\\s+"));
            }
            // Runs what falls due in the next 20 ms and moves the looper's clock, which
            // SystemClock.uptimeMillis and so the game's clocks read.
            ShadowLooper.idleMainLooper(STEP, TimeUnit.MILLISECONDS);
            // Takes one started intent per step; an intent must be taken in the step its activity
            // finishes to count as the next host.
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            if (started != null) {
                System.out.println("[start] started " + started);
            }
            if (host.get().isFinishing()) {
                System.out.println("[start] " + host.get().getClass().getSimpleName() + " finished at " + now + " ms");
                host.pause().stop().destroy();
                // Only a start of RunningActivity continues the run; no start, or a start of
                // anything else, leaves host null and ends the loop.
                host = started != null && RunningActivity.class.getName().equals(started.getComponent().getClassName())
                        ? Robolectric.buildActivity(RunningActivity.class, started).setup() : null;
                // Cleared so the next activity's view, once found, gets its own surface calls.
                shownView = null;
                continue;
            }
            // Searched every step, since the view may be added after setup.
            SceneRenderer view = find(host.get().getWindow().getDecorView());
            if (view != null && view != shownView) {
                // onSurfaceCreated advances ProgramManager's generation so programs and textures
                // are rebuilt; onSurfaceChanged sets the size each scene lays out at on its next
                // frame.
                view.onSurfaceCreated(null, null);
                view.onSurfaceChanged(null, WIDTH, HEIGHT);
                shownView = view;
            }
            if (shownView != null) {
                shownView.onDrawFrame(null);
                // shown starts empty, so the first drawn frame always prints its list.
                if (!scenes(shownView).equals(shown)) {
                    shown = scenes(shownView);
                    System.out.println("[start] " + now + " ms: showing " + shown);
                }
            }
        }
        System.out.println("[start] showing: " + (host == null ? "nothing (the game has ended)"
                : host.get().getClass().getSimpleName() + " " + scenes(shownView)));
    }

    // words[0] is the time, words[1] the kind; another kind is ignored, and so is a tap while no
    // GL view is shown.
    private static void give(Activity activity, SceneRenderer view, String[] words) {
        System.out.println("[start] input: " + String.join(" ", words));
        if (words[1].equals("tap") && view != null) {
            float x = Float.parseFloat(words[2]), y = Float.parseFloat(words[3]);
            long t = SystemClock.uptimeMillis();
            // Down and up at one point, the up 50 ms later by event time; the view passes both to
            // its TouchGestureDetector.
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (words[1].equals("key")) {
            // Any other name falls through to the right arrow, so "key up" sends DPAD_RIGHT.
            int code = words[2].equals("back") ? KeyEvent.KEYCODE_BACK
                    : words[2].equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP
                    : words[2].equals("voldown") ? KeyEvent.KEYCODE_VOLUME_DOWN
                    : words[2].equals("enter") ? KeyEvent.KEYCODE_DPAD_CENTER
                    : words[2].equals("left") ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
            // Read before dispatch, so focus moves from the view focused when the key arrived.
            View focused = activity.getWindow().getDecorView().findFocus();
            // An arrow that no view takes moves the focus, as the window does on a device.
            if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) && focused != null
                    && (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
                View next = focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
            // The up is sent whether or not the down was taken.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            System.out.println("[start] music volume " + ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                    .getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    // Depth-first in child order: the first SceneRenderer found wins, and null comes back when
    // there is none.
    private static SceneRenderer find(View view) {
        if (view instanceof SceneRenderer) {
            return (SceneRenderer) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SceneRenderer found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The scene list is the view's own; the host only reads it for the report.
    private static String scenes(SceneRenderer view) throws Exception {
        if (view == null) {
            return "(no GL view)";
        }
        // The list holds the shown scenes lowest layer first, so names print bottom to top.
        Field field = SceneRenderer.class.getDeclaredField("scenes");
        field.setAccessible(true);
        StringBuilder names = new StringBuilder();
        for (Object scene : (List<?>) field.get(view)) {
            names.append(scene.getClass().getSimpleName()).append(' ');
        }
        // Trim drops the trailing space; an empty list gives "".
        return names.toString().trim();
    }
}
