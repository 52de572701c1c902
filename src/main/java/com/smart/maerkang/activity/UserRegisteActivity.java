/*
 * Runs the registration screen. One click handler toggles between phone and username modes,
 * requests an SMS code and validates the form before posting it. Each request carries a time
 * string and an md5 of that time joined with the application's api token, runs on the io
 * scheduler, reports on the main thread and is bound to the activity lifecycle. The isPhoneMode
 * flag decides which inputs are checked, which fields are sent and which endpoint is called, so a
 * toggle changes what a later submit sends.
 */
package com.smart.maerkang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册: 默认手机号注册(短信验证码), 右上角可切换为用户名注册; 成功后回到登录页登录
 */
public class UserRegisteActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.registe_mode)
    TextView registe_mode;
    @BindView(R.id.registe_name)
    EditText mName;
    @BindView(R.id.registe_phone)
    EditText mPhone;
    @BindView(R.id.registe_code_layout)
    View code_layout;
    @BindView(R.id.registe_code)
    EditText mCode;
    @BindView(R.id.registe_getcode)
    View registe_getcode;
    @BindView(R.id.registe_password)
    EditText mPassword;
    @BindView(R.id.registe_password2)
    EditText mPassword2;
    @BindView(R.id.registe_ok)
    View registe_ok;

    /**
     * Starts true, and visibilities change only on a toggle, so the layout's initial state has to
     * show the phone and code inputs and hide the name input to agree with it.
     */
    private boolean isPhoneMode = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_registe;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // All four clickable views share this activity as listener; onClick tells them apart by
        // id.
        back.setOnClickListener(this);
        registe_mode.setOnClickListener(this);
        registe_getcode.setOnClickListener(this);
        registe_ok.setOnClickListener(this);
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Nothing is fetched on open; every request here starts from a click.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.registe_mode:
                // Flipping the flag swaps which inputs are shown, and the label always names the
                // mode that is not active.
                isPhoneMode = !isPhoneMode;
                registe_mode.setText(isPhoneMode ? "用户名注册" : "手机号注册");
                mName.setVisibility(isPhoneMode ? View.GONE : View.VISIBLE);
                mPhone.setVisibility(isPhoneMode ? View.VISIBLE : View.GONE);
                code_layout.setVisibility(isPhoneMode ? View.VISIBLE : View.GONE);
                break;
            case R.id.registe_getcode:
                // No code request is sent until the phone number passes the format check.
                if (isPhoneOk()) {
                    GetCheckNum();
                }
                break;
            case R.id.registe_ok:
                startToRegiste();
                break;
        }
    }

    private boolean isPhoneOk() {
        // The whole trimmed text must be 1 followed by ten digits: 13812345678 passes, while a
        // ten-digit number or one starting with 2 fails and shows a toast.
        if (!mPhone.getText().toString().trim().matches("1\\d{10}")) {
            ToastHelper.showToastShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void GetCheckNum() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The same time string goes into the hash and into the time parameter.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("phone", mPhone.getText().toString().trim());
        RetrofitHelper.LoginAPI().getphonechecknum(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        // The server's message is shown whether or not the code was sent; this
                        // path has no status check.
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("验证码发送失败，请重试");
                    }
                });
    }

    /**
     * 检查输入后提交: 手机号注册带phone和code, 用户名注册带name; 密码md5后发送
     */
    private void startToRegiste() {
        // Both password fields are trimmed before comparison, so surrounding spaces are neither
        // validated nor sent.
        String pwd = mPassword.getText().toString().trim();
        if (isPhoneMode) {
            if (!isPhoneOk()) {
                return;
            }
            // The code is only checked for being non-empty before it is sent.
            if (StringUtil.isEmpty(mCode.getText().toString().trim())) {
                ToastHelper.showToastShort("请输入验证码");
                return;
            }
        } else if (!StringUtil.isUsernameOk(mName.getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(pwd)) {
            return;
        }
        // The match check runs only after the first password passes its format check.
        if (!pwd.equals(mPassword2.getText().toString().trim())) {
            ToastHelper.showToastShort("两次输入的密码不一致");
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // Only the md5 of the password is placed in the request.
        params.put("pwd", StringUtil.md5(pwd));
        Observable<Register> request;
        // Token, time and pwd are put in first, so both branches send them; each mode then adds
        // its own fields and picks its endpoint.
        if (isPhoneMode) {
            params.put("phone", mPhone.getText().toString().trim());
            params.put("code", mCode.getText().toString().trim());
            request = RetrofitHelper.LoginAPI().phoneregister(params);
        } else {
            params.put("name", mName.getText().toString().trim());
            request = RetrofitHelper.LoginAPI().register(params);
        }
        // The progress bar is shown just before subscribing, and both the success and the error
        // callbacks hide it.
        showProgressBar();
        request.compose(this.<Register>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Register>() {
                    @Override
                    public void accept(Register register) throws Exception {
                        hideProgressBar();
                        // Status 1 closes this screen with a success toast; any other status keeps
                        // the form open and shows the server's message.
                        if (register.getStatus() == 1) {
                            ToastHelper.showToastShort("注册成功，请登录");
                            finish();
                        } else {
                            ToastHelper.showToastShort(register.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("注册失败，请重试");
                    }
                }, new Action() {
                    // Completion needs no work, since the success callback has already handled the
                    // result.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
