/*
 * A header view that inflates its own layout, binds its child views with ButterKnife and sets a
 * custom font on the status and app-name texts. A click on the settings icon reaches the listener
 * whenever one is set. A click on the Wi-Fi area reaches it only when connectState is 1 and a
 * WifiBean is held.
 */
package com.valdalix.master.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdalix.master.wifi.WifiBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.AppContextHolder;
import com.zennora.allround.R;

public class NetWorkStatusTopView extends ConstraintLayout {

    public TextView mTvStatus;
    public TextView mTvWifiName;
    public TextView mTvAppName;
    public ImageView mIvSetting;

    public OnTopViewListener topViewListener;
    /**
     * Starts at -1, so Wi-Fi clicks are ignored until this is set to 1 and currentWifi is
     * non-null.
     */
    public int connectState = -1;
    public WifiBean currentWifi;

    public NetWorkStatusTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NetWorkStatusTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before binding, and binding must finish before
        // applyCustomFont, which uses mTvStatus and mTvAppName.
        inflate(context, R.layout.dc, this);
        ButterKnife.bind(this);
        applyCustomFont();

    }

    public final void applyCustomFont() {
        // The font is read from the application's assets on each construction, so every instance
        // creates a new Typeface.
        Typeface customFont = Typeface.createFromAsset(
                AppContextHolder.getContext().getAssets(), "fonts/chuangcuhei.ttf");
        mTvStatus.setTypeface(customFont);
        mTvAppName.setTypeface(customFont);
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.jx:
                if (topViewListener != null) {
                    topViewListener.onSettingClick();
                }
                break;
            case R.id.kc:
                if (topViewListener != null && connectState == 1 && currentWifi != null) {
                    topViewListener.onWifiClick(currentWifi);
                }
                break;
        }
    }

    public void setOnTopViewListener(OnTopViewListener listener) {
        this.topViewListener = listener;
    }

    public interface OnTopViewListener {
        void onSettingClick();

        void onWifiClick(WifiBean wifi);
    }

    public void setTitleName(String titleName) {
        // The null checks let these setters be called after the bindings are cleared, when the
        // fields are null again.
        if (mTvAppName != null) {
            mTvAppName.setText(titleName);
        }
    }

    public void setSettingIconVisibility(int visibility) {
        if (mIvSetting != null) {
            mIvSetting.setVisibility(visibility);
        }
    }

}
