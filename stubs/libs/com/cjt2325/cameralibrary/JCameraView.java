package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cjt2325.cameralibrary.listener.JCameraListener;

/**
 * Stand-in for the cjt2325 camera library (not served): there is no camera here, so the camera view
 * is a plain, empty view. It keeps the save folder and the listener it is given, and never records.
 */
public class JCameraView extends View {
    private String saveVideoPath;
    private JCameraListener listener;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Folder recorded clips would be saved to.
     */
    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    /**
     * Listener a recorded clip would be reported to.
     */
    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }
}
