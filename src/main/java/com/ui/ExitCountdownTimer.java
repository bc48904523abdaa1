package com.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ExitCountdownTimer extends CountDownTimer {

    final Aul host;

    ExitCountdownTimer(Aul host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left reads "4s" and anything under 1000 ms reads
        // "0s".
        int tick = (int) (millisUntilFinished / 1000);
        host.countdownView.setText(tick + "s");
    }

    @Override
    public void onFinish() {
        // Hides the countdown and shows skip before finishing host; neither view is null-checked
        // here.
        TextView countdownView = host.countdownView;
        countdownView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countdownView, View.GONE);
        View skipView = host.skipView;
        skipView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(skipView, View.VISIBLE);
        host.finish();
    }
}
