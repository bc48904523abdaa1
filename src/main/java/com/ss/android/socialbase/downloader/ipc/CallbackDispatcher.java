/*
 * Fans one download status event out to a set of listeners. The int status picks which
 * DownloadEventListener method runs, and every non-null listener in a snapshot of the given
 * SparseArray gets the same DownloadInfo, plus the exception for the error variants.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.zennora.allround.download.callback.AbstractDownloadHandler;
import com.zennora.allround.download.callback.DownloadEventListener;
import com.zennora.allround.download.callback.WaitingCompleteListener;
import com.zennora.allround.model.DownloadInfo;

public class CallbackDispatcher {
    /**
     * Returns without calling anything when enabled is false or src is null or empty. Any
     * Throwable is caught and printed, including one thrown by a listener, and that ends the loop,
     * so listeners after the failing one miss this event.
     */
    public static void dispatchCallback(int status, SparseArray<DownloadEventListener> src, boolean enabled, DownloadInfo downloadInfo, DownloadException exception) {
        try {
            if (!enabled) return;
            if (src == null) return;
            if (src.size() <= 0) return;
            SparseArray<DownloadEventListener> listeners;
            // Dispatch over a snapshot so the source array may change meanwhile
            synchronized (src) {
                // The lock is src itself, so code that changes the array must synchronize on the
                // same object for the clone to see a consistent state.
                listeners = src.clone();
            }
            // Walks the snapshot by index and reads each value back through its key, so each key
            // is visited once in ascending key order.
            for (int i = 0; i < listeners.size(); ++i) {
                int key = listeners.keyAt(i);
                DownloadEventListener downloadEventListener = listeners.get(key);
                if (downloadEventListener == null) continue;
                // Inside this switch, continue moves on to the next listener. A status with no
                // case calls nothing. Statuses -2 and -5 both reach onRetry. For example, status 7
                // calls onSuccessWithError(downloadInfo, exception), and status 4 calls
                // onSuccess(downloadInfo) with the exception ignored.
                switch (status) {
                    case 11:
                        // Status 11 reaches only listeners that also implement
                        // WaitingCompleteListener, and status -7 only AbstractDownloadHandler
                        // instances. Other listeners are skipped for these two codes rather than
                        // failing a cast.
                        if (!(downloadEventListener instanceof WaitingCompleteListener)) continue;
                        ((WaitingCompleteListener)downloadEventListener).onWaitingDownloadComplete(downloadInfo);
                        continue;
                    case -7:
                        if (!(downloadEventListener instanceof AbstractDownloadHandler)) continue;
                        ((AbstractDownloadHandler)downloadEventListener).onPrepare(downloadInfo);
                        continue;
                    case 6: {
                        downloadEventListener.onProgress(downloadInfo);
                        continue;
                    }
                    case -2: 
                    case -5: {
                        downloadEventListener.onRetry(downloadInfo);
                        continue;
                    }
                    case 2: {
                        downloadEventListener.onPause(downloadInfo);
                        continue;
                    }
                    case 7: {
                        downloadEventListener.onSuccessWithError(downloadInfo, exception);
                        continue;
                    }
                    case 4: {
                        downloadEventListener.onSuccess(downloadInfo);
                        continue;
                    }
                    case 5: {
                        downloadEventListener.onPauseWithError(downloadInfo, exception);
                        continue;
                    }
                    case 1: {
                        downloadEventListener.onStart(downloadInfo);
                        continue;
                    }
                    case -4: {
                        downloadEventListener.onFirstSuccess(downloadInfo);
                        continue;
                    }
                    case -6: {
                        downloadEventListener.onIntercepted(downloadInfo);
                        continue;
                    }
                    case -1: {
                        downloadEventListener.onStartWithError(downloadInfo, exception);
                        continue;
                    }
                    case -3: {
                        downloadEventListener.onCancel(downloadInfo);
                        continue;
                    }
                }
            }
            return;
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
    }
}
