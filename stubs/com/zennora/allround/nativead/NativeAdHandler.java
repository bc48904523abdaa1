/*
 * Plain stand-in for an ad network's splash/native ad handler ("tt_splash"). A request fills after
 * a short delay: a placeholder ad view with a skip button goes into the container; tapping the ad
 * counts as a click, tapping skip closes it.
 */
package com.zennora.allround.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennora.allround.adhandler.AdHandler;

public class NativeAdHandler extends AdHandler {
    public static final long FILL_DELAY_MS = 300;

    private final String adName;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAdHandler(Activity activity) {
        this(activity, "tt_splash");
    }

    protected NativeAdHandler(Activity activity, String adName) {
        super(activity);
        this.adName = adName;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public void loadAd(final String unitId, long timeoutMs, final ViewGroup container) {
        onRequest(unitId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (container == null) {
                    onFailed(unitId, "container is null");
                    return;
                }
                FrameLayout adView = new FrameLayout(activity);
                adView.setBackgroundColor(Color.parseColor("#FF8E24AA"));
                TextView label = new TextView(activity);
                label.setText("AD " + adName);
                label.setTextColor(Color.WHITE);
                adView.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                TextView skip = new TextView(activity);
                skip.setText("跳过");
                skip.setTextColor(Color.WHITE);
                skip.setPadding(24, 24, 24, 24);
                adView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClicked(unitId);
                    }
                });
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClosed();
                    }
                });
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
                onShown(unitId);
            }
        }, FILL_DELAY_MS);
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        super.destroy();
    }
}
