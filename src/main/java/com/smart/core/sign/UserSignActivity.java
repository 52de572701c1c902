/*
 * Shows the user's sign-in streak and credit, and lets them sign in for today. initViews wires the
 * back and sign buttons, then loadData fetches the sign state. startToSign posts a sign request
 * and, on any reply, calls loadData again, so the button's text and enabled state always come from
 * the server. Both requests send the same time, token and sid parameters. Both are bound to the
 * activity's lifecycle, run on an io thread and deliver their results on the main thread.
 */
package com.smart.core.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.SignInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 每日签到: 显示连续签到天数和积分, 今天未签到时可签到
 */
public class UserSignActivity extends RxBaseActivity {

    /**
     * These fields are filled by UserSignActivity_ViewBinding, so they must not be private.
     */
    @BindView(R.id.back)
    View back;
    @BindView(R.id.sign_days)
    TextView sign_days;
    @BindView(R.id.sign_credit)
    TextView sign_credit;
    @BindView(R.id.sign_button)
    TextView sign_button;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_sign;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sign_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToSign();
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // The token is the time string followed by the app's api token, passed through
        // StringUtil.md5. The same time value is also sent as its own parameter.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // bindToLifecycle ties the request to this activity, so its result is not delivered after
        // the matching lifecycle event.
        RetrofitHelper.getSignAPI().getsigninfo(params)
                .compose(this.<SignInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SignInfo>() {
                    @Override
                    public void accept(SignInfo info) throws Exception {
                        // A status other than 1, or missing data, leaves the views unchanged and
                        // shows the server's message instead.
                        if (info.getStatus() == 1 && info.getData() != null) {
                            sign_days.setText("已连续签到" + info.getData().getDays() + "天");
                            sign_credit.setText("我的积分：" + info.getData().getCredit());
                            // A signed value of 1 marks today as done. The button is then disabled
                            // so it cannot be pressed again.
                            boolean signed = info.getData().getSigned() == 1;
                            sign_button.setText(signed ? "今日已签到" : "签到");
                            sign_button.setEnabled(!signed);
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void startToSign() {
        // The button is disabled before the request so that repeated taps send only one request.
        // After a reply, it is enabled again only through loadData, when the server reports that
        // today is not signed.
        sign_button.setEnabled(false);
        String time = DateUtil.getTempDate();
        // Holds the same parameters as loadData, typed as String values for the usersign call.
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getSignAPI().usersign(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                        // Reloads after any reply, including one whose message reports a refusal,
                        // so the streak, credit and button are refreshed from the server.
                        loadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("签到失败，请重试");
                        // After a network or parsing failure the button is enabled again so the
                        // user can retry.
                        sign_button.setEnabled(true);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
