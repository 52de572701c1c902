/*
 * A bottom-anchored dialog for writing a comment. The hint and the send listener come in through
 * the constructor. The send button rejects trimmed text shorter than the minimum; accepted text
 * goes to the listener, and then the dialog dismisses itself. onStart stretches the window to full
 * width at the screen bottom and opens the soft keyboard.
 */
package com.smart.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.SmartContent;

/**
 * 底部评论输入框：输入内容后发送给调用者
 */
public class CommentDialog extends DialogFragment {

    private String mHint;
    private SendListener mSendListener;

    /**
     * The hint and listener are kept in fields, not in the fragment's arguments bundle.
     */
    public CommentDialog(String hint, SendListener sendListener) {
        mHint = hint;
        mSendListener = sendListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar; it must be requested before the dialog's content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText edit = (EditText) view.findViewById(R.id.comment_edit);
        edit.setHint(mHint);
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit.getText().toString().trim();
                // Measured after trimming, so leading and trailing spaces do not count toward the
                // minimum.
                if (content.length() < SmartContent.COMMENT_MIN_LENGTH) {
                    ToastHelper.showToastShort("评论内容不能少于" + SmartContent.COMMENT_MIN_LENGTH + "个字");
                    return;
                }
                // The listener runs before dismiss, so it still sees the dialog attached.
                mSendListener.sendComment(content);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴在屏幕底部、占满宽度, 并弹出软键盘
        Window window = getDialog().getWindow();
        // Removes the window's default padding so that MATCH_PARENT reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Opens the soft keyboard as soon as the dialog appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 发送评论
     */
    public interface SendListener {
        void sendComment(String content);
    }
}
