/*
 * Adapts RxFFmpeg callbacks to a NormalProgressDialog. Cancel, error, finish and progress each go
 * to the matching dialog method, and finish also hands over the output path given at construction.
 */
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
	private String outputFile = "";
	private NormalProgressDialog mVideoProgress;

	public MyRxFFmpegSubscriber(String outputFile, NormalProgressDialog mVideoProgress) {
		this.outputFile = outputFile;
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
		mVideoProgress.Onfinish(outputFile);
	}

	@Override
	public void onProgress(int progress, long progressTime) {
		// Only the percentage reaches the dialog; progressTime is not used.
		mVideoProgress.setProgress(progress);
	}
}
