/*
 * Shows one topic's community posts under a title passed in the launching Intent. initViews puts
 * send_title in the header and sets back to finish the activity. It then builds a CircleFragment
 * from send_int and places it in the seach_fl container. The toolbar and load hooks are left empty
 * because the fragment fetches the posts.
 */
package com.smart.core.circle2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.maerkang.R;

/**
 * 一个话题（send_int）的互动区，标题为 send_title
 */
public class Circle2Activity extends RxBaseActivity {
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
        // A missing send_title extra yields null from getStringExtra.
        titleview.setText(getIntent().getStringExtra("send_title"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing send_int falls back to 0.
        CircleFragment circleFragment = CircleFragment.newInstance(getIntent().getIntExtra("send_int", 0));
        // replace removes any fragment already in seach_fl before adding this one.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, circleFragment).commit();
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
