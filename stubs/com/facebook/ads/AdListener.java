/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
