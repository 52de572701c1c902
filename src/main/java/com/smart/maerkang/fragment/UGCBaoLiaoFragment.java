/*
 * A page of user-submitted reports with pull-to-refresh and paging on scroll; with mine set, it
 * lists only the signed-in user's reports and hides the upload button. lazyLoad starts the first
 * load once the view exists and, for a lazy instance, once the page is visible. loadData fetches
 * page 1 and replaces mList, while loadMoreData fetches page+1 and appends to it. The footer
 * loadMoreView also serves as the has-more flag: it is removed when a page comes back short and
 * added again after every full reload, and loadMoreData does nothing while it is absent.
 */
package com.smart.maerkang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.MMPService;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.UploadAllActivity;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.adapter.section.BaoliaoAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 爆料：全部爆料的列表（下拉刷新、上拉加载更多）和“我要爆料”入口；mine 时只列出当前用户的爆料
 */
public class UGCBaoLiaoFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.baoliao_empty)
    TextView mEmpty;
    @BindView(R.id.baoliao_upload)
    TextView mUpload;

    /**
     * 服务器每页的条数，不足一页即到底
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Set only in newInstance; the default true makes the first load wait until the page is
     * visible.
     */
    private boolean islazyload = true;
    private boolean mine = false;
    /**
     * Guards lazyLoad so the first load starts only once, however often it is called.
     */
    private boolean isInit = false;
    /**
     * The last page number loaded; a successful reload resets it to 1.
     */
    private int page = 1;
    private List<MyBaoliao.Baoliao> mList = new ArrayList<>();
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private View loadMoreView;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;

    public static UGCBaoLiaoFragment newInstance(boolean islazyload) {
        return newInstance(islazyload, false);
    }

    /**
     * mine 为 true 时是“我的爆料”
     */
    public static UGCBaoLiaoFragment newInstance(boolean islazyload, boolean mine) {
        UGCBaoLiaoFragment f = new UGCBaoLiaoFragment();
        f.islazyload = islazyload;
        f.mine = mine;
        f.setMulti(true);
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ugc_baoliao;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Only the page with all reports offers uploading.
        mUpload.setVisibility(mine ? View.GONE : View.VISIBLE);
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Signed-out users are sent to login rather than to the upload screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                } else {
                    intent.setClass(getActivity(), UploadAllActivity.class);
                }
                startActivity(intent);
            }
        });
        // Non-lazy instances load here at once; lazy ones return early until isVisibleToUser is
        // true.
        lazyLoad();
    }

    /**
     * 视图已建好且（需要懒加载时）可见，才加载第一次
     */
    @Override
    protected void lazyLoad() {
        // For example, a lazy page that is not visible returns here; a lazy page that is visible
        // and has its view loads once and sets isInit, so later calls return.
        if (!isViewCreated || isInit || (islazyload && !isVisibleToUser)) {
            return;
        }
        isInit = true;
        showProgressBar();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter and this fragment share mList, so the list is changed in place and
        // notifyDataSetChanged on the wrapper redraws it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(new BaoliaoAdapter(mRecyclerView, mList));
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Shown only while a next-page request runs; its presence as a footer, not its visibility,
        // marks that more pages exist.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoadMoreOnScrollListener.resetCurrentCount();
                loadData();
            }
        });
    }

    /**
     * 第 page 页：我的爆料带用户 sid，全部爆料不带
     */
    private Observable<MyBaoliao> request(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        MMPService api = RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl(BaseUrls.MMP_BAOLIAOLIST_URL, PreferencesHelper.getInstance().getRmtlist()));
        if (mine) {
            // When no one is signed in, the mine request goes out without sid.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            return api.getbaoliao(params);
        }
        return api.all_ugc(params);
    }

    @Override
    protected void loadData() {
        request(1).compose(this.<MyBaoliao>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyBaoliao>() {
                    @Override
                    public void accept(MyBaoliao result) throws Exception {
                        if (result.getStatus() == 1) {
                            // page is reset only on success; a failed reload keeps the old list
                            // and page number, so paging continues from where it was.
                            page = 1;
                            mList.clear();
                            if (result.getList() != null) {
                                mList.addAll(result.getList());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // 到底时去掉的加载更多，刷新后加回来
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The empty notice follows mList after every reload, so a first load that fails also shows
        // it.
        mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void loadMoreData() {
        // No paging happens before anything is listed, or after the footer has been removed at the
        // end.
        if (mList.isEmpty() || mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        // Asks for page+1, but page only advances on success; for example, after page 2 a failed
        // request for page 3 asks for page 3 again next time.
        request(page + 1).compose(this.<MyBaoliao>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyBaoliao>() {
                    @Override
                    public void accept(MyBaoliao result) throws Exception {
                        if (result.getStatus() == 1) {
                            page++;
                            if (result.getList() != null) {
                                mList.addAll(result.getList());
                            }
                            // A short page ends the list: with PAGE_SIZE 10, a reply of 7 rows
                            // appends them and removes the footer, while a reply of exactly 10
                            // keeps it, so one more request may return nothing.
                            if (result.getList() == null || result.getList().size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are silent here; the footer stays, so a later scroll asks for the
                        // same page again.
                        finishLoadMoreData();
                    }
                });
    }

    @Override
    protected void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        // Redraws the appended rows and the footer, which may just have been removed.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
