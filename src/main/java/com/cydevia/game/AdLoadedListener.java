/*
 * Single callback the banner listener invokes whenever the AdView reports a loaded ad.
 */
package com.cydevia.game;

public interface AdLoadedListener {

    public void onAdLoaded();

}
