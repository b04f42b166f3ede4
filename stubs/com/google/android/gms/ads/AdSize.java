/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. It reaches no ad
 * server: a request is answered later on the main looper, and fills when its ad unit id is
 * non-empty.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /**
     * The SDK sizes SMART_BANNER to the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
