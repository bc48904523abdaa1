/*
 * Plain stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), an outside news-feed
 * service: every page request is answered on the main thread with a few placeholder items, so the
 * feed list, loading more on scroll and item clicks run without the service.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    static final int PAGE_SIZE = 5;

    private final CPUAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onNoAd(String msg, int code);

        void onAdStatusChanged(String status);

        void onAdClick();

        void onAdDismissed(String code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setLpFontSize(CpuLpFontSize size) {
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void loadAd(final int pageIndex, final int channelId, boolean showAd) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(page(channelId, pageIndex));
            }
        });
    }

    static List<IBasicCPUData> page(int channelId, int pageIndex) {
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            items.add(new Item("资讯 " + channelId + "-" + ((pageIndex - 1) * PAGE_SIZE + i)));
        }
        return items;
    }

    static class Item implements IBasicCPUData {
        private final String title;

        Item(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getAuthor() {
            return "占位内容";
        }

        @Override
        public String getThumbUrl() {
            return "";
        }

        @Override
        public void onImpression(View view) {
        }

        @Override
        public void handleClick(View view) {
            Log.i("NativeCPUManager", "click " + title);
        }
    }
}
