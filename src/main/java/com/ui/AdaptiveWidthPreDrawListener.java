package com.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.zennora.allround.util.ConfigHelper;
import com.zennora.allround.util.DensityUtils;

class AdaptiveWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final Bas host;
    final ViewTreeObserver observer;
    final int percent;

    AdaptiveWidthPreDrawListener(Bas host, ViewTreeObserver observer, int percent) {
        this.host = host;
        this.observer = observer;
        this.percent = percent;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters before any work, so the sizing runs at most once; a dead observer is
        // replaced by the label's current one.
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else if (host.labelView != null) {
            host.labelView.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        if (host.labelView == null) {
            return false;
        }

        int measuredWidth = host.labelView.getMeasuredWidth();

        // The listener is already removed, so returning here ends the sizing with nothing changed.
        if (measuredWidth == 0) {
            return false;
        }

        View backButton = host.backButton;
        backButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(backButton, View.VISIBLE);
        ViewGroup.LayoutParams backLayoutParams = host.backButton.getLayoutParams();
        ViewGroup.LayoutParams labelLayoutParams = host.labelView.getLayoutParams();

        // Usable width is the label width less 5 dp, e.g. 500 px at density 3 gives 485 px.
        float maxWidth = measuredWidth - DensityUtils.dip2px(
                AppContextHolder.getContext(), 5f);

        int compatiblePadding = DensityUtils.dip2px(AppContextHolder.getContext(), 10f);

        // Minimum widths needed to show the full text of each view
        float minLabelWidth = 0f;
        if (host.labelView instanceof TextView) {
            // Text widths are truncated to whole pixels before the 10 dp padding is added.
            minLabelWidth = (int) ((TextView) host.labelView).getPaint()
                    .measureText(((TextView) host.labelView).getText().toString())
                    + compatiblePadding;
        }
        float minBackWidth = 0f;
        if (host.backButton instanceof TextView) {
            minBackWidth = (int) ((TextView) host.backButton).getPaint()
                    .measureText(((TextView) host.backButton).getText().toString())
                    + compatiblePadding;
        }

        if (maxWidth < minLabelWidth + minBackWidth && ConfigHelper.shouldShowHint()) {
            Toast toast = Toast.makeText(host.getContext(),
                    "无法完全显示返回按钮", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

        // The back button takes "percent" of the width, the label the rest
        labelLayoutParams.width = (int) Math.max(minLabelWidth,
                Math.min(maxWidth - minBackWidth, (100 - percent) * maxWidth / 100));
        backLayoutParams.width = (int) Math.min(maxWidth - minLabelWidth,
                Math.max(minBackWidth, maxWidth * percent / 100));
        host.backButton.setLayoutParams(backLayoutParams);
        host.backButton.setOnClickListener(host);
        // Always false, which cancels the current draw pass after the new sizes are set.
        return false;
    }
}
