/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. It reaches no ad
 * server: a request is answered later on the main looper, and fills when its ad unit id is
 * non-empty.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** Answers a load later, as a network would: an empty ad unit id is an invalid request. */
    static void answer(String adUnitId, AdListener listener, Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                onFilled.run();
                listener.onAdLoaded();
            }
        });
    }

    /** Keywords target an ad on the server, which this stand-in does not reach. */
    public static class Builder {

        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
