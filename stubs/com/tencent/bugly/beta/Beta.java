package com.tencent.bugly.beta;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Stand-in for Tencent Bugly's upgrade (Beta) module: no upgrade server; the upgrade info is the
// one set with setUpgradeInfo, and the download copies the local file its apkUrl names, reporting
// each 4 KB chunk to the listener on the main thread.
public class Beta {

    private static UpgradeInfo upgradeInfo;
    private static DownloadListener listener;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void registerDownloadListener(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    public static void unregisterDownloadListener() {
        listener = null;
    }

    public static void startDownload() {
        File source = new File(upgradeInfo.apkUrl);
        long total = source.length();
        long saved = 0;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(File.createTempFile("upgrade", ".apk"))) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                saved += n;
                report(new DownloadTask(DownloadTask.DOWNLOADING, saved, total), 0, null);
            }
            report(new DownloadTask(DownloadTask.COMPLETE, saved, total), 0, null);
        } catch (Exception e) {
            report(new DownloadTask(DownloadTask.FAILED, saved, total), -1, e.getMessage());
        }
    }

    private static void report(final DownloadTask task, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener current = listener;
                if (current == null) {
                    return;
                }
                if (task.getStatus() == DownloadTask.COMPLETE) {
                    current.onCompleted(task);
                } else if (task.getStatus() == DownloadTask.FAILED) {
                    current.onFailed(task, code, message);
                } else {
                    current.onReceive(task);
                }
            }
        });
    }
}
