package com.tencent.bugly.beta.download;

// Stand-in for Tencent Bugly's download task: its state and byte counts.
public class DownloadTask {
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int FAILED = 5;

    private final int status;
    private final long savedLength;
    private final long totalLength;

    public DownloadTask(int status, long savedLength, long totalLength) {
        this.status = status;
        this.savedLength = savedLength;
        this.totalLength = totalLength;
    }

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
