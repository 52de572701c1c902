/*
 * A dialog anchored to the bottom of the screen for replying to one comment. The comment travels
 * in the argument bundle and is read back in onCreate, and it supplies both the name in the hint
 * and the id sent to the server. Pressing send trims the text and rejects it if it is below the
 * minimum length. sendReply then either sends a signed-out user to login or posts the signed reply
 * on an IO thread and shows the result on the main thread. The dialog closes on success or on the
 * login redirect, and stays open with a toast on failure.
 */
package com.smart.maerkang.fragment;

import android.content.Intent;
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

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复一条评论的底部输入框
 */
public class ReplyDialogFragment extends DialogFragment {

    private CommentList.Comment mComment;

    public static ReplyDialogFragment newInstance(CommentList.Comment comment) {
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        Bundle args = new Bundle();
        // Kept in the argument bundle so the comment survives recreation; onCreate reads it back
        // from this key.
        args.putSerializable(SmartContent.SEND_OBJECT, comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to come from newInstance; without arguments this line throws.
        mComment = (CommentList.Comment) getArguments().getSerializable(SmartContent.SEND_OBJECT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Done here because DialogFragment sets the dialog's content from the returned view
        // afterwards, and window features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText edit = (EditText) view.findViewById(R.id.comment_edit);
        edit.setHint("回复 " + (mComment.getUsername() == null ? "" : mComment.getUsername()) + "：");
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit.getText().toString().trim();
                // The trimmed text is measured, so spaces alone never count toward the minimum.
                if (content.length() < SmartContent.COMMENT_MIN_LENGTH) {
                    ToastHelper.showToastShort("回复内容不能少于" + SmartContent.COMMENT_MIN_LENGTH + "个字");
                    return;
                }
                sendReply(content);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // With no decor padding, full width and bottom gravity, the dialog sits as a bar along the
        // bottom edge; onStart is used because the dialog is showing by then.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    //发送回复
    private void sendReply(String content) {
        // Login is checked on send, not on open; the dialog is dismissed so it does not remain
        // behind the login screen.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能回复");
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
            dismiss();
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        // The token is the md5 of the timestamp followed by the app's api token; the same time is
        // sent alongside so the server can recompute it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", "" + mComment.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content", content);
        RetrofitHelper.getLminfolistAPI()
                .replycomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo bean) throws Exception {
                        if (bean.getStatus() == 1) {
                            ToastHelper.showToastShort("回复成功，请等待审核");
                            // The reply may arrive after the fragment was removed, so it is only
                            // dismissed while still added.
                            if (isAdded()) {
                                dismiss();
                            }
                        } else {
                            ToastHelper.showToastShort(bean.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("回复失败，请稍后重试");
                    }
                });
    }
}
