/*
 * Builds a dialog from a caller-supplied layout that must contain the alert_title, alert_message,
 * alert_ok and alert_cancel ids, and passes the OK and cancel taps to one OnOkCancelListener.
 * Neither button closes the dialog, so the listener decides whether to call dismiss. The setters
 * only change text on views looked up once in the constructor, so they can be called before or
 * after show.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.maerkang.R;

/**
 * 标题、内容加确定和取消的对话框; 按钮只回调监听, 由调用方决定是否关闭
 */
public class SmartAlertDialog extends Dialog {

    private TextView mTitle;
    private TextView mMessage;
    private TextView mOk;
    private TextView mCancel;

    /**
     * Both click handlers call the listener without a null check, so callers must pass one.
     */
    public SmartAlertDialog(Context context, int layoutId, final OnOkCancelListener listener) {
        super(context, R.style.dialog);
        setContentView(layoutId);
        mTitle = (TextView) findViewById(R.id.alert_title);
        mMessage = (TextView) findViewById(R.id.alert_message);
        mOk = (TextView) findViewById(R.id.alert_ok);
        mCancel = (TextView) findViewById(R.id.alert_cancel);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOk();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setMessage(int messageId) {
        mMessage.setText(messageId);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setOKText(String text) {
        mOk.setText(text);
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }
}
