/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Answers a load of the ad later, as a network would: an empty placement id fails. */
    static void answer(Ad ad, String placementId, AdListener listener, Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(ad, new AdError(1, "Empty placement id"));
            } else {
                onFilled.run();
                listener.onAdLoaded(ad);
            }
        });
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
