package com.ui;

import com.zennora.allround.image.ImageLoader;

class RetryImageLoadRunnable implements Runnable {

    final ImageLoadRetryCallback task;

    RetryImageLoadRunnable(ImageLoadRetryCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // If clearing throws, the retry is dropped and loading stops here.
        try {
            ImageLoader.clear(task.context, task.imageView);
        } catch (Exception e) {
            return;
        }
        // Passes every original argument on unchanged except retryCount, which is raised by one.
        task.host.loadImage(task.url, task.imageView, task.scaleType, task.resetOnLoad, task.retryCount + 1, task.maxRetries);
    }
}
