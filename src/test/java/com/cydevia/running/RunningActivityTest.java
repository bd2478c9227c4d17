package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydevia.anim2.SceneRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * The game as the launcher starts it. The test does the display's part: it creates and sizes the
 * GL view's surface and draws a frame every 20 ms of the main looper's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cydevia")
public class RunningActivityTest {
	static final int W = 800, H = 480;

	ActivityController<RunningActivity> run;
	RunningActivity activity;
	SceneRenderer view;

	void start() {
		run = Robolectric.buildActivity(RunningActivity.class).setup();
		activity = run.get();
		for (int i = 0; i < activity.getContentView().getChildCount(); i++) {
			View child = activity.getContentView().getChildAt(i);
			if (child instanceof SceneRenderer)
				view = (SceneRenderer) child;
		}
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, W, H);
	}

	void play(int ms) {
		for (int t = 0; t < ms; t += 20) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			view.onDrawFrame(null);
		}
	}

	GameController controller() {
		return ReflectionHelpers.getField(activity, "gameController");
	}

	GameMenuScene menu() {
		return ReflectionHelpers.getField(controller(), "waitScreen");
	}

	int gameState() {
		return ReflectionHelpers.getField(controller(), "gameState");
	}

	Object shownScene() {
		List<?> scenes = ReflectionHelpers.getField(view, "scenes");
		return scenes.get(scenes.size() - 1);
	}

	/** Taps at a point given as fractions of the view around its centre, y upwards. */
	void tap(float x, float y) {
		float px = (x + 0.5f) * W, py = (0.5f - y) * H;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0);
		view.onTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0);
		view.onTouchEvent(up);
		down.recycle();
		up.recycle();
		play(1000);
	}

	void toMenu() {
		start();
		for (int t = 0; t < 10000 && menu().state != 1; t += 100) {
			play(100);
		}
		assertEquals(1, menu().state);
	}

	@Test
	public void startUpGoesFromTheIntroToTheMenuWhereTapsChooseAndStartARun() {
		start();
		assertTrue(shownScene() instanceof ReadyScene);
		assertEquals(0, gameState());
		toMenu();
		assertTrue(shownScene() instanceof GameMenuScene);
		assertEquals(1, gameState());
		GameSettings settings = GameSettings.peekInstance();
		settings.setBirdUnlocked(true, 2);
		settings.setMapUnlocked(true, 1);

		// play: the single-player panel
		tap(-0.2f, 0.15f);
		assertEquals(3, menu().state);
		// the bird: its panel; next is the locked bird 1, refused, then bird 2
		tap(-0.2f, 0.1f);
		assertEquals(4, menu().state);
		tap(0.3f, 0.1f);
		assertEquals(0, settings.getBirdIndex());
		tap(0.3f, 0.1f);
		assertEquals(2, settings.getBirdIndex());
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		play(800);
		assertEquals(3, menu().state);
		// the map: sea, then the locked cave, which the start refuses
		tap(0.2f, 0.1f);
		assertEquals(1, settings.getMapIndex());
		tap(0.2f, 0.1f);
		assertEquals(1, settings.getMapIndex());
		tap(0.25f, -0.35f);
		assertTrue(shownScene() instanceof GameMenuScene);
		tap(0.2f, 0.1f);
		tap(0.2f, 0.1f);
		tap(0.2f, 0.1f);
		assertEquals(1, settings.getMapIndex());

		tap(0.25f, -0.35f);
		assertTrue(shownScene() instanceof GameScreen);
		assertEquals(8, gameState());
		GameScreen screen = (GameScreen) shownScene();
		assertEquals(1, screen.gameEngine.getStyle());
		assertEquals(2, screen.gameEngine.getPlayer().birdType);
	}
}
