/*
 * Verifies that GameSettings keeps the higher of two best scores for a map and that map 1 starts
 * locked. The settings are backed by the application's private shared preferences.
 */
package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    private SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sokoban", Context.MODE_PRIVATE);
    }

    @After
    public void clear() {
        // Runs after each test so the settings instance built here is cleared before the next
        // test.
        GameSettings.clearInstance();
    }

    @Test
    public void bestScoreOnlyRises() {
        GameSettings settings = GameSettings.getInstance(preferences());
        // 10 then 5 for map 0: the lower second score must not replace the first.
        settings.setBestScore(10, 0);
        settings.setBestScore(5, 0);
        assertEquals(10, settings.getBestScore(0));
        assertFalse(settings.isMapUnlocked(1));
    }
}
