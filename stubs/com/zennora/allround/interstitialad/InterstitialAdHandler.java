/*
 * Plain stand-in for an ad network's interstitial ad handler ("gdt_splash"): fills like the placeholder of
 * NativeAdHandler.
 */
package com.zennora.allround.interstitialad;

import android.app.Activity;

import com.zennora.allround.nativead.NativeAdHandler;

public class InterstitialAdHandler extends NativeAdHandler {
    public InterstitialAdHandler(Activity activity) {
        super(activity, "gdt_splash");
    }
}
