/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain view of its ad size's height. */
public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight(adSize.height);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.answer(this, placementId, adListener, () -> { });
    }
}
