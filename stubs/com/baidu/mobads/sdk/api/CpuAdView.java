/*
 * Plain stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), an outside news-feed
 * service: the news page of one channel, here a list of the channel's placeholder items; a tapped
 * item opens as an article, which back closes first.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CpuAdView extends LinearLayout {

    private TextView article;

    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param) {
        super(context);
        setOrientation(VERTICAL);
        for (final IBasicCPUData item : NativeCPUManager.page(channelId, 1)) {
            TextView row = new TextView(context);
            row.setOnClickListener(v -> open(item));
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

    private void open(IBasicCPUData item) {
        showRows(GONE);
        article = new TextView(getContext());
        article.setText(item.getTitle() + "\n" + item.getAuthor());
        addView(article);
    }

    private void showRows(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    /** Back closes an open article and is consumed; on the list it is not. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || article == null) {
            return false;
        }
        removeView(article);
        article = null;
        showRows(VISIBLE);
        return true;
    }
}
