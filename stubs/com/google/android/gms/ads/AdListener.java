package com.google.android.gms.ads;

/** Stand-in for AdListener: onAdLoaded when a banner has loaded. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
