/*
 * Runs BannerAdManager on a Robolectric FrameLayout. A load reports to its listener only after the
 * main looper runs, and setVisible shows the single banner view at the top or bottom edge or hides
 * it as GONE. destroy after each test clears the manager made by init.
 */
package com.cydevia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout container = new FrameLayout(context);
    private int loaded;

    @After
    public void destroy() {
        BannerAdManager.destroy();
    }

    @Test
    public void theBannerLoadsThenShowsAtTheAskedEdgeAndHides() {
        BannerAdManager ads = BannerAdManager.init(container);
        // The first load returns false, and a repeated load for the same unit returns true; only
        // the first call has a listener, and it is called once.
        assertFalse(ads.load(context, "unit", () -> loaded++, false, null));
        assertTrue(ads.load(context, "unit", null, false, null));
        ShadowLooper.idleMainLooper();
        assertEquals(1, loaded);

        ads.setVisible(true, true);
        View banner = container.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        ads.setVisible(false, false);
        assertEquals(View.GONE, banner.getVisibility());

        // Showing again reuses the same child, still the only one, and moves it to the bottom
        // edge.
        ads.setVisible(true, false);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void aBannerLoadedAfterReleaseTellsNoOne() {
        BannerAdManager.init(container).load(context, "unit", () -> loaded++, false, null);
        // Destroying before the looper runs means the pending load's listener is never called.
        BannerAdManager.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, loaded);
    }
}
