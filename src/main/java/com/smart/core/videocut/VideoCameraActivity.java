/*
 * Hosts a JCameraView that records into SmartContent.SRC_PATH. When recording succeeds, it returns
 * the file path under "url" with result code 3 and closes. The base-class hooks for the toolbar
 * and data loading have nothing to do here.
 */
package com.smart.core.videocut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.smart.core.base.RxBaseActivity;
import com.smart.maerkang.R;
import com.smart.maerkang.app.SmartContent;

import java.io.File;

/**
 * 拍摄视频：录好后以结果码 3 返回，视频路径在 extra "url" 里
 */
public class VideoCameraActivity extends RxBaseActivity {
    /**
     * 录制成功的结果码（调用方的 VIDEO_CAMERA_RESULT）
     */
    private static final int RESULT_RECORDED = 3;

    @BindView(R.id.jcameraview)
    JCameraView mJCameraView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The folder is created before the view is told where to save, so the recorder can write
        // into it.
        File dir = new File(SmartContent.SRC_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mJCameraView.setSaveVideoPath(SmartContent.SRC_PATH);
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                // The code is 3, not RESULT_OK, so the calling screen must compare against 3 to
                // detect a recording.
                setResult(RESULT_RECORDED, intent);
                finish();
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
