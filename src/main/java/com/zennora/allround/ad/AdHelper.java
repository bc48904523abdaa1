package com.zennora.allround.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zentetec.common.utils.thread.ThreadPool;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the pictures of content rows: downloaded off the main thread, shown on it.
 */
public class AdHelper {

    public AdHelper(Context context) {
    }

    /** A row without a picture hides its image view. */
    public void loadImage(final ImageView view, final String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTag(url);
        view.setImageDrawable(null);
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled row may show another item by now.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
    }
}
