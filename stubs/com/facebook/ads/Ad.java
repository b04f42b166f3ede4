/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

/**
 * The SDK's Ad also declares destroy and getPlacementId.
 */
public interface Ad {

    void loadAd();
}
