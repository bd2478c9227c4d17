/*
 * Forwards the AdView's loaded event to the owning manager's current listener, and skips it when
 * none is set, as after release.
 */
package com.cydevia.game;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for events for the ad manager
 */
class BannerAdListener extends AdListener {

    final BannerAdManager owner;

    BannerAdListener(BannerAdManager owner) {

        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if( owner.listener != null ) {
            owner.listener.onAdLoaded();
        }


    }

}
