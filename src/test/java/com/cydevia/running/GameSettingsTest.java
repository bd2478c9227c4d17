package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        GameSettings.clearInstance();
    }

    @Test
    public void savedSettingsAreReadBackByANewInstance() {
        GameSettings settings = GameSettings.getInstance(preferences());
        settings.setBirdUnlocked(true, 2);
        settings.setBirdIndex(2);
        settings.setMapIndex(3);
        settings.setBestScore(42, 1);
        settings.setGooglePlaySignIn(true);
        settings.saveAll();

        GameSettings.clearInstance();
        GameSettings read = GameSettings.getInstance(preferences());
        assertTrue(read.isBirdUnlocked(2));
        assertEquals(2, read.getBirdIndex());
        assertEquals("a locked map is not chosen", 0, read.getMapIndex());
        assertEquals(42, read.getBestScore(1));
        assertTrue(read.isGooglePlaySignIn());
    }

    @Test
    public void bestScoreOnlyRises() {
        GameSettings settings = GameSettings.getInstance(preferences());
        settings.setBestScore(10, 0);
        settings.setBestScore(5, 0);
        assertEquals(10, settings.getBestScore(0));
        assertFalse(settings.isMapUnlocked(1));
    }
}
