/*
 * Hosts a MyHelpFragment under a title bar. initViews sets the title from getTitleText, wires the
 * back button to finish, and puts the fragment from createFragment into the seach_fl container.
 * Subclasses override those two hooks to show other lists. All loading lives in the fragment, so
 * the activity's load callbacks are empty.
 */
package com.smart.core.myhelp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.maerkang.R;

/**
 * 问政页：标题栏下放一个问政列表
 */
public class MyHelpActivity extends RxBaseActivity {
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
        titleview.setText(getTitleText());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, createFragment()).commit();
    }

    protected String getTitleText() {
        return "问政";
    }

    /**
     * 全部问政，按分类
     */
    protected MyHelpFragment createFragment() {
        // Passing false turns lazy loading off, so the fragment loads as soon as its view exists.
        return MyHelpFragment.newInstance(false);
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
