/*
 * Collects a phone number and an SMS code. The get-code button checks the number and asks the
 * server to send a code, then shows the server's message. The OK button checks both fields and
 * passes them to the listener without dismissing; cancel notifies the listener and dismisses. The
 * latest code request is kept so that onStop can dispose it.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 绑定手机对话框: 输入手机号、获取并填写验证码; 确定时把手机号和验证码交给调用方去绑定
 */
public class BindPhoneDialog extends Dialog {

    private EditText mPhone;
    private EditText mCode;
    /**
     * Holds only the most recent code request; a second tap replaces the reference to the first.
     */
    private Disposable mRequest;

    public interface BindCallBackListener {
        void onCancel();

        void onOk(String phone, String code);
    }

    /**
     * The content view is set in the constructor, so the findViewById calls below work at once.
     */
    public BindPhoneDialog(Context context, final BindCallBackListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_bind_phone);
        // Outside taps do not close the dialog. A back-key cancel still closes it, and then
        // neither listener method is called.
        setCanceledOnTouchOutside(false);
        mPhone = (EditText) findViewById(R.id.bind_phone);
        mCode = (EditText) findViewById(R.id.bind_code);
        findViewById(R.id.bind_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhoneOk()) {
                    GetCheckNum(mPhone.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.bind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
        findViewById(R.id.bind_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPhoneOk()) {
                    return;
                }
                // The code is only checked for being non-empty; its format is left to the server.
                if (StringUtil.isEmpty(mCode.getText().toString().trim())) {
                    ToastHelper.showToastShort("请输入验证码");
                    return;
                }
                // The dialog stays open here, so the listener must dismiss it once binding
                // succeeds.
                listener.onOk(mPhone.getText().toString().trim(), mCode.getText().toString().trim());
            }
        });
    }

    private boolean isPhoneOk() {
        // The trimmed text must be exactly 11 digits starting with 1. "13800000000" passes, while
        // "+8613800000000" and the ten-digit "1380000000" fail.
        if (!mPhone.getText().toString().trim().matches("1\\d{10}")) {
            ToastHelper.showToastShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 请求发送短信验证码, 提示服务器的回答
     */
    private void GetCheckNum(String phone) {
        // The signature is md5 of the time followed by the API token, and the time is sent with it
        // so the server can recompute the same hash.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("phone", phone);
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // toasts must be shown.
        mRequest = RetrofitHelper.LoginAPI().getphonechecknum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("验证码发送失败，请重试");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing drops the callbacks of a request still in flight, so no toast appears after
        // the dialog has stopped.
        if (mRequest != null) {
            mRequest.dispose();
        }
    }
}
