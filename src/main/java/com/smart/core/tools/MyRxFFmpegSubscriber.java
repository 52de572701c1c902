package com.smart.core.tools;

import com.smart.core.videocut.NormalProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 将 FFmpeg 执行状态转发到进度对话框
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
	/**
	 * Output file passed to the dialog's finish callback.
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
		mVideoProgress.OnError(message);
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
