/*
 * Shows the given video path in a VideoView with media controls, starts playback as soon as the
 * dialog is created, and stops playback when the dialog stops.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smart.maerkang.R;

/**
 * 播放一个本地视频的对话框，关闭时停止播放
 */
public class PlayVideoDialog extends Dialog {
    private String path;
    private VideoView mVideoView;

    public PlayVideoDialog(Context context, String path) {
        super(context, R.style.dialog);
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_video);
        mVideoView = (VideoView) findViewById(R.id.play_video_view);
        mVideoView.setMediaController(new MediaController(getContext()));
        // start() before the view is laid out is accepted; VideoView begins once its surface and
        // player are ready.
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A Dialog runs onCreate only on its first show, so once playback has stopped here,
        // showing the same instance again does not replay the video.
        mVideoView.stopPlayback();
    }
}
