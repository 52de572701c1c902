/*
 * Base for the app's activities: onCreate sets the layout, binds ButterKnife fields, registers the
 * activity with MyApplication, then runs initViews and initToolBar; onDestroy unregisters it. The
 * data hooks loadData, finishLoadData and finishLoadMoreData are abstract and never called here,
 * so each subclass decides when to load. A ProgressDialog created on first use is shared by
 * showProgressBar and hideProgressBar.
 */
package com.smart.core.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.smart.maerkang.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base activity: sets the layout, binds ButterKnife, then calls initViews and initToolBar;
 * subclasses load their own data.
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it. initViews runs after both, so subclasses can use bound fields there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // 记入应用的Activity列表, 退出或崩溃重启时由removeALLActivity统一关闭
        MyApplication.getInstance().addActivity(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 布局资源id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化标题栏
     */
    public abstract void initToolBar();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 数据加载完成
     */
    public abstract void finishLoadData();

    /**
     * 加载更多完成
     */
    public abstract void finishLoadMoreData();

    /**
     * 加载更多
     */
    protected void loadMoreData() {
    }

    public void initRecyclerView() {
    }

    public void initRefreshLayout() {
    }

    /**
     * 显示加载对话框, 可返回键取消
     */
    public void showProgressBar() {
        // Created on first use and then reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载，请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        if (mProgressDialog != null) {
            // Does nothing if the dialog was never created.
            mProgressDialog.cancel();
        }
    }

    /**
     * 关闭应用记录的全部Activity
     */
    public void removeALLActivity() {
        MyApplication.getInstance().removeALLActivity();
    }
}
