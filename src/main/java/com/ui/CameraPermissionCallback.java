package com.ui;

import android.Manifest;

import com.zentetec.common.util.PermissionUtils;

class CameraPermissionCallback implements Slvn.PermissionCallback {

    final Slnf fragment;

    CameraPermissionCallback(Slnf fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // The flag is set before the activity finishes, so it is already true during teardown.
        fragment.closeRequested = true;
        fragment.getActivity().finish();
    }

    @Override
    public void onRetry() {
        fragment.refresh();
    }

    @Override
    public void onCameraPermission() {
        if (!PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            fragment.requestCameraPermission();
        } else {
            boolean granted = PermissionUtils.requestPermission(
                    fragment, 4008,
                    Manifest.permission.CAMERA);
            fragment.cameraDenied = !granted;
        }
    }
}
