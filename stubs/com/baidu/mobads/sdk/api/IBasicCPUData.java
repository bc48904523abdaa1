/*
 * Plain stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), an outside news-feed
 * service: one item of the feed. Only the members the app calls.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface IBasicCPUData {

    String getTitle();

    String getAuthor();

    String getThumbUrl();

    void onImpression(View view);

    void handleClick(View view);
}
