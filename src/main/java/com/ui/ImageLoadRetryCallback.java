package com.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.image.ImageLoader;

/**
 * Each failure schedules one more load with retryCount + 1; this class never compares retryCount
 * with maxRetries and only hands both to host.loadImage.
 */
class ImageLoadRetryCallback extends ImageLoader.RequestListener {

    final Bas host;
    final Context context;
    final ImageView imageView;
    final String url;
    final ImageView.ScaleType scaleType;
    final boolean resetOnLoad;
    final int retryCount;
    final int maxRetries;

    ImageLoadRetryCallback(Bas host, Context context, ImageView imageView, String url, ImageView.ScaleType scaleType, boolean resetOnLoad, int retryCount, int maxRetries) {
        this.host = host;
        this.context = context;
        this.imageView = imageView;
        this.url = url;
        this.scaleType = scaleType;
        this.resetOnLoad = resetOnLoad;
        this.retryCount = retryCount;
        this.maxRetries = maxRetries;
    }

    @Override
    protected boolean onLoadFailed(@Nullable Exception e, @Nullable Drawable resource) {
        // The retry runs on the ThreadPool, not on the thread that reported the failure.
        ThreadPool.execute(new RetryImageLoadRunnable(this));
        return false;
    }

    @Override
    protected boolean onResourceReady(Object resource) {
        // On success, the scale type is applied and the background cleared before resetView and
        // the listener run.
        imageView.setScaleType(scaleType);
        imageView.setBackground(null);
        if (resetOnLoad) {
            host.resetView();
        }
        // imageListener is optional; when set, it is told the load succeeded.
        if (host.imageListener != null) {
            host.imageListener.onImageLoaded(imageView, true);
        }
        return false;
    }
}
