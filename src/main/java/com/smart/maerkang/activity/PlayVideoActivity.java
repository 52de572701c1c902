/*
 * Plays a single video whose address arrives in the send_string extra, using a VideoView with a
 * MediaController. Playback starts in initViews, pauses in onPause and is stopped in onDestroy.
 * Playback errors show a toast.
 */
package com.smart.maerkang.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;

/**
 * 播放一段视频(send_string为地址)，带播放控制条
 */
public class PlayVideoActivity extends RxBaseActivity {

    private VideoView mVideoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoView = (VideoView) findViewById(R.id.play_video);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showToastShort("视频播放失败");
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls a completion listener.
                return true;
            }
        });
        // Uri.parse needs a non-null string, so the page throws if the send_string extra is
        // missing.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("send_string")));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the page leaves the foreground; nothing here resumes it on
        // return, so the user restarts it with the controller.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback is called before the base class's teardown and stops playback for good once
        // the page is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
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
