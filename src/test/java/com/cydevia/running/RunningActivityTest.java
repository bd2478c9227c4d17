/*
 * Drives RunningActivity under Robolectric from launch through the intro, the menu and its panels,
 * a played run, sign-in, saved settings and keys, reading the controller's and menu's private
 * state by reflection. Game time moves only inside play: touch delivers its events at once but
 * lets no time pass. tap and key each play one second afterwards, so the menu's transitions finish
 * before a test asserts. leave tears the activity down after each test unless the test already
 * did.
 */
package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cydevia.anim2.SceneRenderer;
import com.cydevia.game.BannerAdManager;
import com.cydevia.game.SoundManager;
import com.cydevia.onlinene.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.c;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.List;

/**
 * The game as the launcher starts it. The test does the display's part: it creates and sizes the
 * GL view's surface and draws a frame every 20 ms of the main looper's time.
 */
@RunWith(RobolectricTestRunner.class)
// The game's clocks read System.currentTimeMillis; instrumented, it follows the looper's clock.
@Config(instrumentedPackages = "com.cydevia")
public class RunningActivityTest {
	/**
	 * Surface size in pixels, given to onSurfaceChanged and used by tap to turn fractions into
	 * pixels.
	 */
	static final int W = 800, H = 480;

	/**
	 * Kept so leave and the tests can drive the lifecycle; a test that calls start again replaces
	 * both this and activity.
	 */
	ActivityController<RunningActivity> run;
	RunningActivity activity;
	/**
	 * The GL view found by start; every helper that draws or touches needs start to have run
	 * first.
	 */
	SceneRenderer view;

	@After
	public void leave() {
		// A test that already ran pause, stop and destroy itself is skipped here, so the lifecycle
		// is not driven through destroy twice.
		if (!activity.isDestroyed())
			run.pause().stop().destroy();
	}

	void start() {
		// setup takes the activity through create, start and resume before the content view is
		// searched.
		run = Robolectric.buildActivity(RunningActivity.class).setup();
		activity = run.get();
		// The last SceneRenderer among the direct children wins; with none, view keeps whatever
		// value it had and the surface calls below use that.
		for (int i = 0; i < activity.getContentView().getChildCount(); i++) {
			View child = activity.getContentView().getChildAt(i);
			if (child instanceof SceneRenderer)
				view = (SceneRenderer) child;
		}
		// The surface is created and then sized before the first frame, in the order a display
		// would use; the GL arguments are null.
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, W, H);
	}

	void play(int ms) {
		// Steps are whole 20 ms slices, so ms is rounded up: play(30) runs two slices, 40 ms, and
		// zero or less runs none.
		for (int t = 0; t < ms; t += 20) {
			// Idling before drawing lets messages due within the slice, such as posted toasts or
			// result callbacks, run before that frame.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			view.onDrawFrame(null);
		}
	}

	GameController controller() {
		// Read by field name, so renaming the private field breaks these helpers at run time
		// rather than at compile time.
		return ReflectionHelpers.getField(activity, "gameController");
	}

	GameMenuScene menu() {
		return ReflectionHelpers.getField(controller(), "menuScene");
	}

	int gameState() {
		return ReflectionHelpers.getField(controller(), "gameState");
	}

	Object shownScene() {
		// The last entry of the view's scene list is taken as the one on show; an empty list
		// throws.
		List<?> scenes = ReflectionHelpers.getField(view, "scenes");
		return scenes.get(scenes.size() - 1);
	}

	void touch(float px, float py) {
		// Both events use the looper-driven uptime; the up is stamped 40 ms later but is delivered
		// at once, with no looper time passing between them.
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0);
		view.onTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, px, py, 0);
		view.onTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** Taps the menu at a point given as fractions of the view around its centre, y upwards. */
	void tap(float x, float y) {
		// Maps centre-relative fractions to pixels with y flipped: tap(-0.2, 0.15) touches (0.3 ×
		// 800, 0.35 × 480) = (240, 168).
		touch((x + 0.5f) * W, (0.5f - y) * H);
		play(1000);
	}

	void key(int code) {
		// onKeyDown is called directly rather than through dispatch, so no key-up follows.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		play(1000);
	}

	void toMenu() {
		start();
		// Polls in 100 ms steps for up to 10 s of game time until the menu reaches state 1; the
		// assertion after it reports a timeout.
		for (int t = 0; t < 10000 && menu().state != 1; t += 100) {
			play(100);
		}
		assertEquals(1, menu().state);
	}

	ShadowSoundPool sounds() {
		// The pool belongs to the SoundManager singleton and is read by field name.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(), "soundPool"));
		// the loads complete in the order the controller asked for them
		for (int id : new int[] { R.raw.clicked, R.raw.hit2, R.raw.hit1, R.raw.hit3, R.raw.hit4, R.raw.locked,
				R.raw.movein, R.raw.moveout, R.raw.timeup, R.raw.countdown, R.raw.achievement, R.raw.select,
				R.raw.start, R.raw.swing1 })
			pool.notifyResourceLoaded(id, true);
		return pool;
	}

	/** Single player from the menu on the forest with the first bird. */
	GameScreen startRun() {
		// The first tap opens the single-player panel and the second presses start, which leaves
		// the controller in state 8 with the run as the shown scene.
		tap(-0.2f, 0.15f);
		tap(0.25f, -0.35f);
		assertEquals(8, gameState());
		return (GameScreen) shownScene();
	}

	/** Taps whenever the bird sinks below the opening ahead, until it has passed that many. */
	void flyThrough(RunnerTrack track, int obstacles) {
		// One touch starts the flight; then each 20 ms slice reads the current and next obstacle
		// and taps only when the bird is below the aimed opening and not rising. The loop ends
		// when the bird's state leaves 0, when the distance reaches the count, or after 60 s.
		BirdController bird = track.getPlayer();
		ObstacleState current = new ObstacleState(), next = new ObstacleState();
		touch(W / 2f, H / 2f);
		for (int t = 0; t < 60000 && bird.state == 0 && track.getDistance() < obstacles; t += 20) {
			track.updateObstacles(current, next);
			// The current obstacle is the aim while it exists (kind ≥ 0) and the bird's left edge
			// is still short of its right edge. For example, bird x 0 and width 0.1 against
			// obstacle x 0.2 and width 0.1 give -0.05 < 0.25, so current is chosen.
			ObstacleState aim = current.kind >= 0 && bird.x - bird.width / 2 < current.x + current.width / 2
					? current : next;
			// The not-rising check keeps the loop from tapping again while a climb is still under
			// way.
			if (bird.y < aim.y - 0.05f && bird.verticalSpeed <= 0)
				touch(W / 2f, H / 2f);
			play(20);
		}
		// Fails when the bird crashed or time ran out before the count was reached.
		assertEquals(obstacles, track.getDistance());
	}

	@Test
	public void startUpGoesFromTheIntroToTheMenuWhereTapsChooseAndStartARun() {
		// Right after start the intro scene is shown and the controller is in state 0.
		start();
		assertTrue(shownScene() instanceof ReadyScene);
		assertEquals(0, gameState());
		toMenu();
		assertTrue(shownScene() instanceof GameMenuScene);
		assertEquals(1, gameState());
		// Loads are completed before the taps so the sounds those taps play are recorded.
		ShadowSoundPool sounds = sounds();
		GameSettings settings = GameSettings.peekInstance();
		// Only bird 2 and map 1 are unlocked here, which leaves bird 1 and the cave locked for the
		// refusals below.
		settings.setBirdUnlocked(true, 2);
		settings.setMapUnlocked(true, 1);

		// play: the single-player panel; the bird opens its panel, where the next bird is the
		// locked bird 1, refused, and then bird 2
		tap(-0.2f, 0.15f);
		assertEquals(3, menu().state);
		tap(-0.2f, 0.1f);
		assertEquals(4, menu().state);
		// The first press lands on locked bird 1: the choice stays at 0 and the locked sound
		// plays.
		tap(0.3f, 0.1f);
		assertEquals(0, settings.getBirdIndex());
		assertTrue(sounds.wasResourcePlayed(R.raw.locked));
		tap(0.3f, 0.1f);
		assertEquals(2, settings.getBirdIndex());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(3, menu().state);
		// the map: the sea, then the locked cave, which start refuses
		tap(0.2f, 0.1f);
		assertEquals(1, settings.getMapIndex());
		tap(0.2f, 0.1f);
		// Start with the locked map chosen keeps the menu shown instead of opening a run.
		tap(0.25f, -0.35f);
		assertTrue(shownScene() instanceof GameMenuScene);
		// Three more taps bring the choice round to map 1 again.
		tap(0.2f, 0.1f);
		tap(0.2f, 0.1f);
		tap(0.2f, 0.1f);
		assertEquals(1, settings.getMapIndex());
		// The refused start played no start sound.
		assertFalse(sounds.wasResourcePlayed(R.raw.start));

		tap(0.25f, -0.35f);
		assertTrue(sounds.wasResourcePlayed(R.raw.start));
		assertTrue(shownScene() instanceof GameScreen);
		assertEquals(8, gameState());
		GameScreen screen = (GameScreen) shownScene();
		// The run carries the chosen map as its style and the chosen bird as the player's type.
		assertEquals(1, screen.gameEngine.getStyle());
		assertEquals(2, screen.gameEngine.getPlayer().birdType);
	}

	@Test
	public void backClosesThePanelAndThenEndsTheActivity() {
		toMenu();
		tap(-0.2f, 0.15f);
		key(KeyEvent.KEYCODE_BACK);
		// The first back only closes the panel; the second finishes the activity.
		assertEquals(1, menu().state);
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseSavesTheChoiceAndANewActivityReadsItBack() {
		toMenu();
		// The unlock and best score are set before the taps, so the pause below saves them along
		// with the map choice the three taps make.
		GameSettings.peekInstance().setMapUnlocked(true, 3);
		GameSettings.peekInstance().setBestScore(7, 3);
		tap(-0.2f, 0.15f);
		for (int i = 0; i < 3; i++)
			tap(0.2f, 0.1f);
		run.pause().stop().destroy();

		// toMenu starts a new activity and replaces run and activity; the settings read afterwards
		// come from that one.
		toMenu();
		GameSettings settings = GameSettings.peekInstance();
		assertTrue(settings.isMapUnlocked(3));
		assertEquals(3, settings.getMapIndex());
		assertEquals(7, settings.getBestScore(3));
	}

	@Test
	public void aDelayedToastWaitsForResumeAndKeysAfterDestroyAreNotTaken() {
		start();
		run.pause();
		// The toast is asked for while paused; a second of looper time passes and none shows until
		// resume.
		activity.showToastDelayed(R.string.unlockseamap, 500);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, ShadowToast.shownToastCount());
		run.resume();
		ShadowLooper.idleMainLooper();
		assertEquals("Sea map unlocked", ShadowToast.getTextOfLatestToast());
		run.pause().stop().destroy();
		// After destroy the activity no longer takes the back key.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void startsFromAWrongStateAreRefused() {
		start();
		// the controller takes the online starts only from the menu
		for (String start : new String[] { "startQuickGame", "selectPlayers", "seeInvitations" }) {
			try {
				// Each call is made before the menu exists, so each must throw; fail names the one
				// that was accepted.
				ReflectionHelpers.callInstanceMethod(controller(), start);
				fail(start);
			} catch (RuntimeException expected) {
			}
		}
		toMenu();
		// online play is locked until a forest score of 5
		tap(0.2f, 0.15f);
		assertEquals(1, menu().state);
		// the back key is dropped while a panel comes in
		touch(0.3f * W, 0.35f * H);
		play(400);
		assertEquals(0, menu().state);
		// Back is ignored during the entrance, and by the end of the second the key plays, the
		// panel has arrived in state 3.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(3, menu().state);
	}

	@Test
	public void signingInFromTheMenuIsSavedAndLaterStartsSignInAndTheButtonsOpenTheScreens() {
		toMenu();
		assertFalse(activity.isSignedIn());
		// achievements: not signed in, so it signs in first
		tap(-0.2f, -0.15f);
		assertEquals("Connecting", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isSignedIn());
		assertTrue(GameSettings.peekInstance().isGooglePlaySignIn());
		// No screen opens on that first tap; it only signs in.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		run.pause().stop().destroy();

		toMenu();
		// The saved choice makes the new activity sign in by itself.
		assertTrue(activity.isSignedIn());
		tap(-0.2f, -0.15f);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		tap(0.2f, -0.15f);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());

		// invite: the select-players screen; cancelled, the online panel takes input again
		GameSettings.peekInstance().setOnlineMaps(true);
		tap(0.2f, 0.15f);
		assertEquals(2, menu().state);
		tap(0.25f, 0.15f);
		// The invite tap puts the controller in state 2 and starts the select-players screen for a
		// result.
		assertEquals(2, gameState());
		ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
		// Cancelling that result returns the controller to menu state 1 with the online panel
		// still open.
		shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_CANCELED, null);
		play(1000);
		assertEquals(1, gameState());
		assertEquals(2, menu().state);
	}

	@Test
	public void aRunSendsItsAchievementsAndBestScoreAndALaterLoadReturnsThem() {
		toMenu();
		ShadowSoundPool sounds = sounds();
		// the cave was unlocked while signed out: the sign-in replays its achievement
		GameSettings settings = GameSettings.peekInstance();
		settings.setMapUnlocked(true, 2);
		// This tap signs in; the banner is then read from the ad manager singleton by field name.
		tap(-0.2f, -0.15f);
		AdView banner = ReflectionHelpers.getField(BannerAdManager.getInstance(), "adView");

		GameScreen screen = startRun();
		flyThrough(screen.gameEngine, 10);
		assertTrue(sounds.wasResourcePlayed(R.raw.swing1));
		// During the run the banner is either detached or not visible.
		assertFalse(banner.getParent() != null && banner.getVisibility() == View.VISIBLE);
		// Waits up to 30 s for the screen's state 2, with no more taps, so the bird falls and
		// hits.
		for (int t = 0; t < 30000 && screen.gameState != 2; t += 20)
			play(20);
		assertTrue(sounds.wasResourcePlayed(R.raw.hit2));
		assertTrue(sounds.wasResourcePlayed(R.raw.achievement));
		assertEquals(activity.getContentView(), banner.getParent());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The run's 10 obstacles become the best score of map 0.
		assertEquals(10, settings.getBestScore(0));
		// the sea map's toast comes a second after the online one
		assertEquals("Online unlocked", ShadowToast.getTextOfLatestToast());
		// 1.2 s covers the one-second gap to the second toast.
		play(1200);
		assertEquals("Sea map unlocked", ShadowToast.getTextOfLatestToast());
		// back to the menu hides the banner
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(1, gameState());

		// what a later load returns: unlocked (state 0) achievements, the best score on the board
		final HashMap<String, Long> loaded = new HashMap<>();
		// Both answers come on the main looper, so the play below lets the callbacks fill loaded
		// before the checks; achievement and leaderboard ids share one map.
		c.g.a(activity.getApiClient(), true).a(result -> {
			for (com.google.android.gms.games.a.a a : ((com.google.android.gms.games.a.d) result).c())
				loaded.put(a.a(), (long) a.d());
		});
		c.h.a(activity.getApiClient(), true).a(result -> {
			for (com.google.android.gms.games.b.a a : ((com.google.android.gms.games.b.e) result).c())
				loaded.put(a.b(), a.f().get(2).e());
		});
		play(100);
		for (int id : new int[] { R.string.achievement_recruit, R.string.achievement_newbie, R.string.achievement_unlocksea,
				R.string.achievement_unlockcave })
			assertEquals(activity.getString(id), 0L, (long) loaded.get(activity.getString(id)));
		assertEquals(10L, (long) loaded.get(activity.getString(R.string.leaderboard_forest)));
	}

	@Test
	public void theVolumeKeysChangeTheVolume() {
		toMenu();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one up gives 6 and two downs give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
