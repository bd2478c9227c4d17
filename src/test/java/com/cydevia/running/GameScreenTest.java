package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.cydevia.anim.SceneNode;
import com.cydevia.anim2.FrameStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A single-player run in the started game. The test does the display's part (surface, frames) and
 * the player's (taps on the view, keys on the activity).
 */
@RunWith(RobolectricTestRunner.class)
// The game's clocks read System.currentTimeMillis; instrumented, it follows the looper's clock.
@Config(instrumentedPackages = "com.cydevia")
public class GameScreenTest {
    private static final int W = RunningActivityTest.W, H = RunningActivityTest.H;
    private final RunningActivityTest game = new RunningActivityTest();
    private GameController controller;
    private GameScreen screen;

    @Before
    public void startARun() {
        game.start();
        controller = game.controller();
        screen = ReflectionHelpers.getField(controller, "gameScreen");
        // the intro, then the menu
        play(4000);
        assertEquals(1, controllerState());
        // what the menu's start button ends in
        controller.getHandler().sendEmptyMessage(3);
        play(100);
        assertEquals(8, controllerState());
    }

    @After
    public void leave() {
        game.leave();
    }

    private int controllerState() {
        return ReflectionHelpers.getField(controller, "gameState");
    }

    private void play(int millis) {
        game.play(millis);
    }

    private void playUntil(int state) {
        for (int t = 0; t < 30000 && screen.gameState != state; t += 20) {
            play(20);
        }
        assertEquals(state, screen.gameState);
    }

    /** Taps a point of the widget as it was last drawn. */
    private void tap(SceneNode node) {
        for (int x = 4; x < W; x += 8) {
            for (int y = 4; y < H; y += 8) {
                if (node.containsPoint(x * 2f / W - 1, 1 - y * 2f / H)) {
                    game.touch(x + 4, y + 4);
                    return;
                }
            }
        }
        fail("not on screen");
    }

    private void back() {
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tapsLiftTheBirdAndAHitFlashesTheScreen() {
        BirdController bird = screen.gameEngine.getPlayer();
        assertEquals(0, screen.gameState);
        // it hovers until the first tap
        assertEquals(3, bird.state);
        game.touch(W / 2f, H / 2f);
        play(200);
        assertTrue(bird.y > bird.startY + RunnerTrack.hoverAmplitudes[bird.birdType]);

        // left alone it falls onto the ground
        playUntil(1);
        float flash = 0;
        for (int t = 0; t < 600 && screen.gameState == 1; t += 20) {
            play(20);
            flash = Math.max(flash, screen.backgroundWidget.getAlpha(true));
            // the flash covers the screen
            assertTrue(screen.backgroundWidget.containsPoint(0, 0));
        }
        assertTrue(flash > 0.2f);
    }

    @Test
    public void theResultsShowScoreAndBestAndRetryStartsANewRun() {
        GameSettings settings = GameSettings.peekInstance();
        int map = screen.gameEngine.getStyle();
        settings.setBestScore(1, map);
        game.flyThrough(screen.gameEngine, 2);

        playUntil(2);
        long score = screen.gameEngine.getDistance();
        assertSame(FrameStore.getInstance().getTexture("g"), screen.resultPanel.getTexture(true));
        assertEquals("" + score, screen.currentScoreLabel.getTimer().getLabel());
        // a new best
        assertEquals("" + score, screen.bestScoreLabel.getTimer().getLabel());
        assertEquals(score, settings.getBestScore(map));

        // the button reading RETRY
        tap(screen.retryButton);
        play(400);
        assertEquals(-1, screen.gameState);
        playUntil(0);
        assertEquals(3, screen.gameEngine.getPlayer().state);
        assertEquals(0, screen.gameEngine.getDistance());
        assertEquals(8, controllerState());
    }

    @Test
    public void backIsDroppedWhileTheResultsSlideInAndTheMenuButtonLeaves() {
        game.touch(W / 2f, H / 2f);
        // the first hit ends this bird's run
        playUntil(-1);
        back();
        playUntil(2);
        assertEquals(8, controllerState());

        // the button reading MENU
        tap(screen.toMenuButton);
        play(1000);
        assertEquals(1, controllerState());
    }

    @Test
    public void backBeforeTheFirstTapGoesToTheMenuButNotOnceFlying() {
        back();
        play(1000);
        assertEquals(1, controllerState());

        controller.getHandler().sendEmptyMessage(3);
        play(100);
        game.touch(W / 2f, H / 2f);
        back();
        play(100);
        assertEquals(0, screen.gameState);
        assertEquals(8, controllerState());
    }
}
