package com.zennora.allround.review;

import com.zentetec.common.util.EventTracker;

/**
 * App-store review mode: the app shows only its home tab. Off unless the stored switch is set.
 */
public class ReviewConfig {

    public static boolean isReviewMode() {
        return EventTracker.getInstance().getBoolean("review_mode", false);
    }
}
