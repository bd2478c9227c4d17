/*
 * Runs LaunchSplashActivity under Robolectric and checks its splash. A logo page comes first; an
 * offer dialog follows after three seconds, but only when a system property switch is "1" and a
 * network is up; then the game activity starts while the splash finishes. launch builds the
 * activity and takes the first child of the content frame as the view, and idleSeconds advances
 * the main looper so the splash's timers fire. Because the switch is a JVM-wide property,
 * clearSwitch removes it after every test.
 */
package com.torbeRel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.running.RunningActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchSplashViewTest {

    private Activity activity;

    private LaunchSplashView launch() {
        activity = Robolectric.buildActivity(LaunchSplashActivity.class).setup().get();
        // The view must be the content frame's first child, or the cast fails.
        return (LaunchSplashView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idleSeconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    private void assertGameStarted() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The next started intent must name the game activity, and the splash must be finishing.
        assertEquals(RunningActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private LaunchSplashView launchOffer() {
        System.setProperty("umeng.download_xy_switch", "1");
        LaunchSplashView view = launch();
        // By three seconds the dialog is up with the get-now button focused.
        idleSeconds(3);
        assertEquals(View.VISIBLE, view.dialogLayout.getVisibility());
        assertTrue(view.getNowButton.isFocused());
        return view;
    }

    @After
    public void clearSwitch() {
        System.clearProperty("umeng.download_xy_switch");
    }

    @Test
    public void logoPageThenGameWithTheOfferSwitchedOff() {
        LaunchSplashView view = launch();
        assertEquals(0, view.getDisplayedChild());
        // With the switch off, three seconds bring no dialog and start nothing; by six the game
        // has started.
        idleSeconds(3);
        assertEquals(View.GONE, view.dialogLayout.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleSeconds(3);
        assertEquals(View.GONE, view.dialogLayout.getVisibility());
        assertGameStarted();
    }

    @Test
    public void getNowOpensTheStoreAndTheInstallGoesOnToTheGame() {
        LaunchSplashView view = launchOffer();
        view.getNowButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries the offered package in its id query parameter.
        assertEquals("com.stvgame.xiaoy", store.getData().getQueryParameter("id"));
        // The splash stays open while the store is shown.
        assertFalse(activity.isFinishing());

        // An install of another package leaves the dialog up; only the offered package's install
        // closes it and starts the game.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        idleSeconds(1);
        assertEquals(View.VISIBLE, view.dialogLayout.getVisibility());
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.stvgame.xiaoy")));
        idleSeconds(1);
        assertEquals(View.GONE, view.dialogLayout.getVisibility());
        assertGameStarted();
    }

    @Test
    public void maybeNextTimeAndBackCloseTheDialogIntoTheGame() {
        LaunchSplashView view = launchOffer();
        // The dismiss button, looked up by its numeric id.
        view.findViewById(10485762).performClick();
        assertEquals(View.GONE, view.dialogLayout.getVisibility());
        assertGameStarted();

        // A second launch replaces activity, so the checks below apply to the new one.
        view = launchOffer();
        // Back is sent as a full down and up pair through the activity's dispatch.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, view.dialogLayout.getVisibility());
        assertGameStarted();
    }

    @Test
    public void withoutWifiHardwareTheOfferShowsOnTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi info is removed; the active network stays, and the offer still shows.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        launchOffer();
    }

    @Test
    public void withoutANetworkTheOfferIsSkippedAndTheGameStarts() {
        // Set here instead of through launchOffer, which would insist on the dialog.
        System.setProperty("umeng.download_xy_switch", "1");
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the offer is skipped even with the switch on, and the game starts
        // within six seconds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LaunchSplashView view = launch();
        idleSeconds(6);
        assertEquals(View.GONE, view.dialogLayout.getVisibility());
        assertGameStarted();
    }
}
