/*
 * Checks that the shared sound manager plays a sound only after its pool reports that sound loaded
 * successfully. Robolectric's shadow pool is used to fire the load callbacks by hand.
 */
package com.cydevia.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.cydevia.onlinene.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void destroy() {
        // Runs after each test, so the shared instance built by getInstance here does not carry
        // into the next test.
        SoundManager.destroy();
    }

    @Test
    public void aSoundPlaysOnceLoadedAndLoadsCompleteInOrder() {
        SoundManager sounds = SoundManager.getInstance(context, true);
        sounds.loadSound(R.raw.hit1);
        sounds.loadSound(R.raw.clicked);
        sounds.loadSound(R.raw.hit1);
        // The pool is a private field, so reflection reads it. Its shadow lets the test fire
        // load-complete callbacks and ask afterwards what was played.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"));

        // Only hit1 is reported loaded. clicked was requested but is still pending, and timeup was
        // never requested, so of the three plays only hit1 should reach the pool.
        pool.notifyResourceLoaded(R.raw.hit1, true);
        sounds.playSound(R.raw.clicked);
        sounds.playSound(R.raw.timeup);
        sounds.playSound(R.raw.hit1);
        assertTrue(pool.wasResourcePlayed(R.raw.hit1));
        assertFalse(pool.wasResourcePlayed(R.raw.clicked));

        // A load reported as failed must still leave clicked unplayable.
        pool.notifyResourceLoaded(R.raw.clicked, false);
        sounds.playSound(R.raw.clicked);
        assertFalse(pool.wasResourcePlayed(R.raw.clicked));
    }
}
