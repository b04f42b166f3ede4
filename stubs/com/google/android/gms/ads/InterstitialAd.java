/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. It reaches no ad
 * server: a request is answered later on the main looper, and fills when its ad unit id is
 * non-empty.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Showing a loaded ad consumes it; it closes at once, as nothing is drawn. */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, adListener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // onAdOpened is skipped here; only onAdClosed is called.
            adListener.onAdClosed();
        }
    }
}
