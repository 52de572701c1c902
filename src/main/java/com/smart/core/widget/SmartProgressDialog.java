/*
 * Shows a progress bar with a percent label in a caller-supplied layout and passes the cancel
 * button tap to the listener. Taps outside the dialog do not close it, and the cancel button only
 * calls the listener without dismissing the dialog.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.maerkang.R;

/**
 * 下载进度对话框: 进度条、百分比和取消按钮
 */
public class SmartProgressDialog extends Dialog {

    private ProgressBar mProgressBar;
    private TextView mPercent;

    public SmartProgressDialog(Context context, int layoutId, final OnOkCancelListener listener) {
        super(context, R.style.dialog);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mPercent = (TextView) findViewById(R.id.progress_percent);
        findViewById(R.id.progress_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    /**
     * 进度, 0到100
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // The label is built from the raw argument, so 45 shows "45%"; the bar keeps the value
        // within its own maximum, but the text does not.
        mPercent.setText(progress + "%");
    }
}
