package com.ui;

import android.media.MediaPlayer;

import com.zentetec.common.sdk.R;

class StartSoundRunnable implements Runnable {

    final SLS service;

    StartSoundRunnable(SLS service) {
        this.service = service;
    }

    @Override
    public void run() {
        // MediaPlayer.create returns null on failure; then nothing plays and the field stays null.
        service.mediaPlayer = MediaPlayer.create(service, R.raw.k);
        if (service.mediaPlayer != null) {
            service.mediaPlayer.setLooping(true);
            service.mediaPlayer.start();
        }
    }
}
