/*
 * Stand-in for Facebook Audience Network's interstitial (an ad service, not served here): it
 * loads as the banner stand-in does, so its load fails on the main looper, as no ad network is
 * reachable.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final AdView loader;

    public InterstitialAd(Context context, String placementId) {
        loader = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
    }

    public void setAdListener(InterstitialAdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd() {
        loader.loadAd();
    }

    public boolean show() {
        return false;
    }
}
