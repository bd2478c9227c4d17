/*
 * Holds one AdView banner inside a FrameLayout supplied by the caller. load creates the view and
 * requests an ad once. setVisible and setPosition attach the view at the top or bottom of the
 * container and toggle its visibility. pause, resume and release pass lifecycle events to the
 * view. The static init/destroy pair keeps one shared instance, and BannerAdListener reads the
 * listener field when an ad arrives.
 */
package com.cydevia.game;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Manages the banner ad view
 *
 */
public class BannerAdManager {

    /**
     * The instance for the manager
     */
    private static BannerAdManager instance;

    // If it has been added to the container
    private boolean shown;

    // If it is shown at top
    private boolean atTop;

    // Ad container view
    private FrameLayout container;

    // The adview
    private AdView adView;

    // Listener for ad events
    AdLoadedListener listener;

    private ArrayList pending;

    /**
     * Create a manager that places the banner in the given container
     * @param container
     */
    public BannerAdManager( FrameLayout container ) {

        this.container = container;

        adView = null;
        shown = false;

        listener = null;
        pending = new ArrayList();

    }

    /**
     * Get the instance for ad manager
     */
    public static BannerAdManager getInstance() {

        return instance;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore the new container
     * until destroy clears it.
     */
    public static BannerAdManager init(FrameLayout container) {
        if( instance == null )
            instance = new BannerAdManager(container);

        return instance;

    }

    /**
     * Destroy the ad manager
     */
    public static void destroy() {

        if( instance != null ) {

            instance.release();

            instance = null;
        }

    }

    public void setPosition(boolean atTop) {
        // Switching between top and bottom detaches the view so the block below re-adds it with
        // the new gravity; an unchanged position leaves it in place.
        if( shown && this.atTop != atTop ) {
            container.removeView(adView);
            shown = false;
        }

        if( !shown ) {

            // The position in the parent
            int gravity = atTop ? Gravity.TOP : Gravity.BOTTOM;

            // The ad size and position
            FrameLayout.LayoutParams adParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity|Gravity.CENTER_HORIZONTAL);

            container.addView(adView, adParams);

            this.atTop = atTop;
            shown = true;
        }
    }

    public void setVisible( boolean show, boolean atTop ) {
        if( show ) {

            setPosition(atTop);

            adView.setVisibility(View.VISIBLE);

        } else if( shown ) {

            // Hiding sets GONE but keeps the view attached, so showing it again at the same
            // position only flips its visibility.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when an AdView already exists and leaves it and its listener unchanged;
     * otherwise it builds the banner, starts the request and returns false.
     */
    public boolean load(Context context, String adUnitId, AdLoadedListener listener, boolean debugMode, String deviceId) {
        if( adView != null ) {
            return true;
        }

        this.listener = listener;

        adView = new AdView( context );

        adView.setAdUnitId( adUnitId );

        adView.setAdSize( AdSize.BANNER );

        adView.setAdListener( new BannerAdListener( this ) );

        AdRequest adRequest = null;
        // In debug mode both the emulator and the given device id are registered as test devices.
        if( debugMode ) {
            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
        } else {

            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);

        return false;
    }

    public void release() {

        container = null;

        listener = null;

        if( adView != null )
                    adView.destroy();

    }

    public void resume() {

        if( adView != null ) {

            adView.resume();
        }
    }

    public void pause() {

        if( adView != null )
            adView.pause();

    }

}
