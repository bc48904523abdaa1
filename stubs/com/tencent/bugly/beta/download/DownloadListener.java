package com.tencent.bugly.beta.download;

// Stand-in for Tencent Bugly's download listener.
public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String extMsg);
}
