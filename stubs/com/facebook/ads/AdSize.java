/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

/**
 * Only BANNER_HEIGHT_50 here; the SDK has more sizes.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
