/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. It reaches no ad
 * server: a request is answered later on the main looper, and fills when its ad unit id is
 * non-empty.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
