package com.smart.core.tools;

import com.smart.core.videocut.NormalProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 将 FFmpeg 执行状态转发到进度对话框
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
	/**
	 * Label passed to the dialog's error and finish callbacks, so one dialog class can describe
	 * any FFmpeg job.
	 */
	private String strDes = "";
	private NormalProgressDialog mVideoProgress;

	public MyRxFFmpegSubscriber(String strDes, NormalProgressDialog mVideoProgress) {
		this.strDes = strDes;
		this.mVideoProgress = mVideoProgress;
	}

	@Override
	public void onCancel() {
		mVideoProgress.OnCancel();
	}

	@Override
	public void onError(String message) {
		// The FFmpeg error message is dropped; the dialog only receives the job label.
		mVideoProgress.OnError(strDes);
	}

	@Override
	public void onFinish() {
		mVideoProgress.Onfinish(strDes);
	}

	@Override
	public void onProgress(int progress, long progressTime) {
		mVideoProgress.setProgress(progress);
	}
}
