/*
 * Plain stand-in for the ad networks' adapters (one AbstractThirdParty subclass per network and
 * ad form in the real SDK, e.g. the "tt_" sources). Every request fills after a short delay with a
 * placeholder view that is shown, clicked and closed like an ad.
 */
package com.zennora.allround.thirdparty;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class NetworkAdProvider extends AbstractThirdParty {
    public static final long FILL_DELAY_MS = 300;

    private final Context context;
    private final String sdkName;

    private NetworkAdProvider(Context context, String sdkName) {
        this.context = context.getApplicationContext();
        this.sdkName = sdkName;
    }

    public static AbstractThirdParty create(Context context, String sdkName) {
        return new NetworkAdProvider(context, sdkName);
    }

    @Override
    public String getSdkName() {
        return sdkName;
    }

    @Override
    protected void startLoad() {
        final String requested = unitId;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_LOADING || requested == null || !requested.equals(unitId)) {
                    return;
                }
                TextView view = new TextView(context);
                view.setText("AD " + sdkName);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.parseColor("#FF8E24AA"));
                view.setMinHeight(200);
                onLoaded(view);
            }
        }, FILL_DELAY_MS);
    }

    @Override
    protected void registerViewInternal(View mainView, View clickView, List<View> reactiveViews) {
        super.registerViewInternal(mainView, clickView, reactiveViews);
        View adView = (View) loadedObject;
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (mainView instanceof ViewGroup) {
            ((ViewGroup) mainView).addView(adView);
        }
        (clickView != null ? clickView : adView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkAdProvider.this.onClick();
            }
        });
        onImpression();
    }

    @Override
    protected void destroySdkObject(Object obj) {
    }
}
