/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. It reaches no ad
 * server: a request is answered later on the main looper, and fills when its ad unit id is
 * non-empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view of its ad size. */
public class AdView extends View {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize.width);
        setMinimumHeight(adSize.height);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK throws without an ad size or unit id.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, adListener, () -> { });
    }
}
