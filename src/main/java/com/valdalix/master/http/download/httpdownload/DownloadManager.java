package com.valdalix.master.http.download.httpdownload;

import com.zennora.allround.download.DownloadCallback;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.strategy.http.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file at a time over HTTP on a background thread. Callbacks run on the main thread;
 * after stop() or a new start() the previous download reports nothing more.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private volatile Task current;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void start(DownloadRequest request, DownloadCallback<DownloadRequest> callback) {
        stop();
        Task task = new Task(request, callback);
        current = task;
        ThreadPool.runOnNonUIThread(task);
    }

    public void stop() {
        Task task = current;
        if (task != null) {
            task.cancelled = true;
            current = null;
        }
    }

    /** With the base URL setting (the local stand-in server) set, the URL's path is asked from there. */
    static String resolve(String url) throws IOException {
        String base = HttpUtil.getBaseUrl();
        return base == null ? url : base + new URL(url).getPath().substring(1);
    }

    private static class Task implements Runnable {
        private final DownloadRequest request;
        private final DownloadCallback<DownloadRequest> callback;
        private volatile boolean cancelled;

        Task(DownloadRequest request, DownloadCallback<DownloadRequest> callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(resolve(request.getUrl())).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                final long countLength = connection.getContentLength();
                File file = new File(request.getSavePath());
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        final long readLength = read;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(readLength, countLength);
                            }
                        });
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request);
                    }
                });
            } catch (final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void post(final Runnable report) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        report.run();
                    }
                }
            });
        }
    }
}
