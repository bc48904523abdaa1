package com.zennora.allround.download;

/**
 * Reports a download on the main thread: progress in bytes (countLength -1 when unknown), then
 * success with the request, or an error.
 */
public interface DownloadCallback<T> {

    void onProgress(long readLength, long countLength);

    void onSuccess(T t);

    void onError(Throwable throwable);
}
