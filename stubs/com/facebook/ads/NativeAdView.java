/*
 * Stand-in for the Facebook Audience Network SDK, which no reachable registry serves. It reaches
 * no ad server: a request is answered later on the main looper, and fills when its placement id
 * is non-empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_120(120),
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /** Renders the loaded ad into a template: here a plain view of the template's height. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        // nativeAd is ignored; the SDK draws its content.
        View view = new View(context);
        view.setMinimumHeight(type.height);
        return view;
    }
}
