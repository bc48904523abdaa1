package com.valdalix.master.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * Turns the camera torch on and off.
 */
public class FlashlightManager {

    private final CameraManager cameraManager;
    private boolean on;

    public FlashlightManager(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void toggle() {
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length > 0) {
                cameraManager.setTorchMode(ids[0], !on);
                on = !on;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
