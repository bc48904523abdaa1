/*
 * Plain stand-in for the Kuaishou content SDK (com.kwad.sdk.api), an outside short-video service:
 * the feed entry, a row of placeholder videos; tapping one reports its index.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KsEntryElement {

    static final int VIDEO_COUNT = 3;

    public @interface EntranceType {
    }

    public interface OnFeedClickListener {
        void handleFeedClick(@EntranceType int type, int index, View view);
    }

    public int getEntryViewType() {
        return 1;
    }

    public void setEnableSlideAutoOpen(boolean enable) {
    }

    public View getEntryView(Context context, final OnFeedClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < VIDEO_COUNT; i++) {
            final int index = i;
            TextView video = new TextView(context);
            video.setText("视频 " + (i + 1));
            video.setPadding(24, 24, 24, 24);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.handleFeedClick(getEntryViewType(), index, v);
                }
            });
            row.addView(video);
        }
        return row;
    }
}
