/*
 * Shows the scan screen layout and closes the activity when its back view is tapped. The base
 * class's toolbar and data-loading hooks are left empty, so this class itself loads nothing.
 */
package com.smart.core.zxing.android;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.maerkang.R;

/**
 * 扫一扫: 标题栏和取景框; 取景需要相机, 没有相机时只显示取景框
 */
public class CaptureActivity extends RxBaseActivity {

    /**
     * Assigned by the generated view binding, which throws if the layout has no view with this id.
     */
    @BindView(R.id.back)
    View back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
