/*
 * Plain stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), an outside news-feed
 * service: the news page of one channel, here a list of the channel's placeholder items.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CpuAdView extends LinearLayout {

    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param) {
        super(context);
        setOrientation(VERTICAL);
        for (IBasicCPUData item : NativeCPUManager.page(channelId, 1)) {
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(24, 24, 24, 24);
            addView(row);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The page keeps no history of its own, so back is never consumed. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
