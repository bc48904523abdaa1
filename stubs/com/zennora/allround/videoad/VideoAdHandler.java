/*
 * Plain stand-in for an ad network's full-screen video ad handler ("tt_video"): fills like the placeholder of
 * NativeAdHandler.
 */
package com.zennora.allround.videoad;

import android.app.Activity;

import com.zennora.allround.nativead.NativeAdHandler;

public class VideoAdHandler extends NativeAdHandler {
    public VideoAdHandler(Activity activity) {
        super(activity, "tt_video");
    }
}
