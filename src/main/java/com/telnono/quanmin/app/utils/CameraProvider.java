package com.telnono.quanmin.app.utils;

import android.hardware.Camera;

/**
 * Tells whether the device has a camera.
 */
public class CameraProvider {

    @SuppressWarnings("deprecation")
    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }
}
