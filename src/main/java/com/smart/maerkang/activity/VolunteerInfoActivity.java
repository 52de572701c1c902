/*
 * Shows the signed-in user's volunteer record. initViews wires the back button and immediately
 * calls loadData, which posts the user's sid with the usual time and md5 token and writes the four
 * returned values into labelled text views. With no signed-in user it only shows a toast and sends
 * nothing.
 */
package com.smart.maerkang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.VolunteerInfo;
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
 * 志愿者信息: 当前用户的志愿者登记(姓名、队伍、服务时长和次数)
 */
public class VolunteerInfoActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.volunteer_name)
    TextView volunteer_name;
    @BindView(R.id.volunteer_team)
    TextView volunteer_team;
    @BindView(R.id.volunteer_hours)
    TextView volunteer_hours;
    @BindView(R.id.volunteer_services)
    TextView volunteer_services;

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fetch runs once per view setup, straight from initViews.
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // The login check comes before showProgressBar, so an early return never leaves the
        // progress bar visible.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            return;
        }
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // apitoken is the md5 of the time string joined with the app token; the same time string
        // is sent with it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().getvolunteer(params)
                .compose(this.<VolunteerInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VolunteerInfo>() {
                    @Override
                    public void accept(VolunteerInfo info) throws Exception {
                        hideProgressBar();
                        // Fields are filled only for status 1 with non-null data; status 1 without
                        // data falls through to the message toast.
                        if (info.getStatus() == 1 && info.getData() != null) {
                            volunteer_name.setText("姓名：" + info.getData().getName());
                            volunteer_team.setText("所属队伍：" + info.getData().getTeam());
                            // Numbers are concatenated as they are, after their prefix and before
                            // the unit, so 12 hours shows as the hours prefix, then 12, then the
                            // hours unit.
                            volunteer_hours.setText("服务时长：" + info.getData().getHours() + "小时");
                            volunteer_services.setText("服务次数：" + info.getData().getServices() + "次");
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both outcomes hide the progress bar before updating the screen or
                        // showing a toast.
                        hideProgressBar();
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                    }
                }, new Action() {
                    // Completion needs nothing, since the success callback has already filled the
                    // views.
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
