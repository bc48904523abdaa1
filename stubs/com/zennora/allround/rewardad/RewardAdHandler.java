/*
 * Plain stand-in for an ad network's reward video ad handler ("tt_reward"): fills like the placeholder of
 * NativeAdHandler.
 */
package com.zennora.allround.rewardad;

import android.app.Activity;

import com.zennora.allround.nativead.NativeAdHandler;

public class RewardAdHandler extends NativeAdHandler {
    public RewardAdHandler(Activity activity) {
        super(activity, "tt_reward");
    }
}
