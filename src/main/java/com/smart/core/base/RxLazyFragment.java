/*
 * Base for the app's fragments. onCreateView inflates the subclass layout. onViewCreated binds
 * ButterKnife, marks the view as created and first-loading, records the current visibility hint
 * and calls finishCreateView. onDestroyView clears those flags and unbinds unless multi mode is
 * set. setUserVisibleHint keeps isVisibleToUser and isVisible equal to the hint and calls lazyLoad
 * each time the page becomes visible, so subclasses guard one-time loading themselves. The load
 * and list hooks are empty defaults, and the progress dialog is built lazily on the fragment's
 * context.
 */
package com.smart.core.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.core.tools.ToastHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates the layout, binds ButterKnife and calls finishCreateView; lazyLoad
 * runs again when the page becomes visible.
 */
public abstract class RxLazyFragment extends RxFragment {

    /*
     * 视图已创建
     */
    protected boolean isViewCreated;
    /*
     * 本视图的首次加载尚未进行, 视图创建时置为true
     */
    protected boolean isFirstLoad;
    /*
     * 对用户可见 (子类按各自的名字读取, 含义相同)
     */
    protected boolean isVisibleToUser;
    protected boolean isVisible;

    private ProgressDialog mProgressDialog;
    /*
    是否使用多视图
     */
    private boolean isMulti = false;

    private Unbinder bind;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        bind = ButterKnife.bind(this, view);
        isViewCreated = true;
        isFirstLoad = true;
        // 不在ViewPager中的页面不会收到setUserVisibleHint, 可见性取默认值
        isVisibleToUser = getUserVisibleHint();
        isVisible = isVisibleToUser;
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstLoad = false;
        // In multi mode the bindings outlive the view, and the bound fields stay set.
        if (!isMulti) {
            bind.unbind();
        }
    }

    /**
     * fragment已分离时返回null
     */
    public Context getApplicationContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    /**
     * 设置是否使用多视图
     *
     * @param isMulti 为 true 时销毁视图不解绑
     */
    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back from getUserVisibleHint rather than the argument, so both flags match what the
        // base Fragment stored.
        this.isVisibleToUser = getUserVisibleHint();
        isVisible = this.isVisibleToUser;
        if (this.isVisibleToUser) {
            // This can run before onCreateView, so lazyLoad overrides must check isViewCreated
            // first, as CircleFragment does.
            lazyLoad();
        }
    }

    /**
     * 懒加载, 视图创建后和变为可见时调用
     */
    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void loadMoreData() {
    }

    protected void finishLoadData() {
    }

    protected void finishLoadMoreData() {
    }

    protected void initRecyclerView() {
    }

    protected void initRefreshLayout() {
    }

    protected void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载，请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    protected void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * 数据加载失败提示
     */
    protected void showLoadFail() {
        ToastHelper.showToastShort("加载失败，请检查网络后重试");
    }
}
