package com.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

class SkipCountdownTimer extends CountDownTimer {

    final Aucr host;

    SkipCountdownTimer(Aucr host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as "2s" and anything under 1000 ms
        // shows "0s".
        int tick = (int) (millisUntilFinished / 1000);
        host.countdownView.setText(tick + "s");
    }

    @Override
    public void onFinish() {
        // Swaps the countdown for the skip view; unlike the runnables, neither view is
        // null-checked here.
        View skipView = host.skipView;
        skipView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(skipView, View.VISIBLE);
        TextView countdownView = host.countdownView;
        countdownView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countdownView, View.GONE);
    }
}
