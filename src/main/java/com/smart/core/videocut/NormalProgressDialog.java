/*
 * Dialog with a numbered progress bar for a transcoding job; OnCancel, OnError and Onfinish each
 * pass the result to the FFmpegCompleteListener before dismissing, and setProgress moves the bar
 * and changes the title when it reaches 100.
 */
package com.smart.core.videocut;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.widget.NumberProgressBar;
import com.smart.maerkang.R;

public class NormalProgressDialog extends Dialog {
	private int layoutId;
	private NumberProgressBar mProgressBar;
	private FFmpegCompleteListener onCallBackListener;

	public NormalProgressDialog(Context context, int layoutId, FFmpegCompleteListener onCallBackListener) {
		super(context,R.style.dialog);
		this.layoutId = layoutId;
		this.onCallBackListener = onCallBackListener;
	}

	public void OnCancel() {
		onCallBackListener.onCancel();
		dismiss();
	}

	public void OnError(String msg) {
		onCallBackListener.onError(msg);
		dismiss();
	}

	public void Onfinish(String msg) {
		onCallBackListener.onOk(msg);
		dismiss();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		mProgressBar = (NumberProgressBar) findViewById(R.id.numberbar);
		// Not cancelable, so Back and outside touches leave it open and callers must close it
		// through its methods.
		setCancelable(false);
	}

	public void setProgress(int progress) {
		// The bar exists only after onCreate, so progress set before show() is dropped.
		if (mProgressBar != null) {
			mProgressBar.setProgress(progress);
		}
		// Only exactly 100 changes the title; 99 leaves it as it is.
		if (progress == 100) {
			setTitle("转码完成");
		}
	}
}
