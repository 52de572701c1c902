package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Stand-in for the cjt2325 camera library (not served): the listener told about a recorded clip.
 */
public interface JCameraListener {
    /**
     * A clip was recorded to url; firstFrame is its first picture.
     */
    void recordSuccess(String url, Bitmap firstFrame);
}
