/*
 * A three-button dialog for choosing a video source. Any tap dismisses it first. If a listener is
 * set, it then gets 3 for shooting or 4 for the album; cancel reports nothing.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.smart.maerkang.R;

/**
 * 选择视频来源的对话框：拍摄（3）或从相册选择（4）
 */
public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {
    private OnDialogOnClickListenr mListener;

    public ShootOffChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnDialogOnClickListener(OnDialogOnClickListenr listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shoot_off_choose);
        findViewById(R.id.shoot_video).setOnClickListener(this);
        findViewById(R.id.choose_video_album).setOnClickListener(this);
        findViewById(R.id.choose_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog is already closing even if the listener opens
        // another screen or throws.
        dismiss();
        // The listener is optional; without it, every button only closes the dialog.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.shoot_video) {
            mListener.onDialogOnClick(3);
        } else if (v.getId() == R.id.choose_video_album) {
            // The cancel button matches neither branch, so the listener is never told about it.
            mListener.onDialogOnClick(4);
        }
    }

    public interface OnDialogOnClickListenr {
        /**
         * index 3 拍摄，4 从相册选择
         */
        void onDialogOnClick(int index);
    }
}
