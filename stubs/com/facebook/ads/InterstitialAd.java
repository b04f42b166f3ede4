/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

import android.content.Context;

/** Showing a loaded ad consumes it. */
public class InterstitialAd implements Ad {

    private final String placementId;
    private AdListener adListener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.answer(this, placementId, adListener, () -> adLoaded = true);
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Displays nothing and tells no listener, unlike the SDK.
     */
    public boolean show() {
        boolean shown = adLoaded;
        adLoaded = false;
        return shown;
    }
}
