/*
 * Shows the current user's own reports in a full-screen page. It sets the title, makes back finish
 * the page, and puts a UGCBaoLiaoFragment into the seach_fl container. The base-class load hooks
 * are left empty.
 */
package com.smart.maerkang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.maerkang.R;
import com.smart.maerkang.fragment.UGCBaoLiaoFragment;

/**
 * 我的爆料：当前用户提交过的爆料
 */
public class MyBaoliaoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("我的爆料");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replace keeps at most one fragment in seach_fl. The two boolean flags are passed
        // unchanged to newInstance.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, UGCBaoLiaoFragment.newInstance(false, true)).commit();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
