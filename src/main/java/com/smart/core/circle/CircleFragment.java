/*
 * Lists the posts of one topic in pages, each page chained by the id of the last post held. The
 * first page loads once, when the view exists and is visible. Pull to refresh reloads the first
 * page into the same mlist. Scrolling near the end asks for the page after the last id, until a
 * short page removes the load-more footer. Results arrive on the main thread, bound to the
 * fragment's lifecycle, and each path ends in finishLoadData or finishLoadMoreData, which notify
 * the wrapping adapter and hide the indicators.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 互动区一个话题（classid）的帖子列表：下拉刷新、上拉加载更多，点帖子看回复
 */
public class CircleFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * 服务器每页的条数，不足一页即到底
     */
    private static final int PAGE_SIZE = 10;
    /** 话题id，0 为全部 */
    int classid = 0;
    /** 帖子类型，0 为视频帖，-1 为不限 */
    int type = -1;
    private boolean isInit = false;
    private List<CircleItem.Circle> mlist = new ArrayList<>();
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private View loadMoreView;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;

    /**
     * classid goes straight into the field; type stays -1, so no type filter is sent.
     */
    public static CircleFragment newInstance(int classid) {
        CircleFragment f = new CircleFragment();
        f.classid = classid;
        return f;
    }

    public CircleFragment() {
        // Keeps ButterKnife bindings across onDestroyView, so RxLazyFragment never unbinds this
        // fragment and the bound views stay set.
        setMulti(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        // Covers a fragment that is already visible when its view is built; a visibility change
        // before that point returned early because isViewCreated was false.
        lazyLoad();
    }

    /**
     * 视图已建好且可见时加载第一次
     */
    @Override
    protected void lazyLoad() {
        if (!isViewCreated || isInit || !isVisibleToUser) {
            return;
        }
        // Set before the request and never cleared, so the first load runs once per fragment
        // instance however often visibility changes.
        isInit = true;
        showProgressBar();
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares mlist, so the loads below change mlist and then notify the wrapper.
        CircleAdapter adapter = new CircleAdapter(mRecyclerView, mlist, false);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoCircleReplyActivity(getActivity(), mlist.get(position), false);
            }
        });
        // Wrapped so the load-more view can sit as a footer below the posts.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Kept hidden until a load-more request is running.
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
                // Resets the scroll listener's counter before the first page is fetched again.
                mLoadMoreOnScrollListener.resetCurrentCount();
                loadData();
            }
        });
    }

    /**
     * 签名参数；lastid 大于 0 时取它之后的一页
     */
    private HashMap<String, Object> params(int lastid) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Each request is signed with the MD5 of the current time string followed by the app's api
        // token, and that same time is sent alongside it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("classid", classid);
        // -1 means no filter, so the key is left out; 0 asks for video posts.
        if (type >= 0) {
            params.put("type", type);
        }
        // loadData passes 0 and gets the first page; loadMoreData passes the last post's id as the
        // cursor.
        if (lastid > 0) {
            params.put("id", lastid);
        }
        return params;
    }

    @Override
    protected void loadData() {
        RetrofitHelper.getCircleAPI().getzonelist(params(0))
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem result) throws Exception {
                        // Only status 1 replaces the list; any other status keeps the posts
                        // already shown but still ends the load.
                        if (result.getStatus() == 1) {
                            mlist.clear();
                            if (result.getData() != null) {
                                mlist.addAll(result.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current list, shows the toast and still stops
                        // the spinners.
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
        // Notifies the wrapper that the RecyclerView actually holds, not the inner CircleAdapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void loadMoreData() {
        // Stops when there is no post to use as a cursor, or when the footer was removed because
        // the last page was short.
        if (mlist.isEmpty() || mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        // Example: if the last post held has id 120, the request carries id=120 and the returned
        // page is appended after it.
        RetrofitHelper.getCircleAPI().getzonelist(params(mlist.get(mlist.size() - 1).getId()))
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem result) throws Exception {
                        if (result.getStatus() == 1) {
                            if (result.getData() != null) {
                                mlist.addAll(result.getData());
                            }
                            // With PAGE_SIZE 10, pages of 10, 10 and then 3 remove the footer
                            // after the third page. Further scrolling does nothing until a refresh
                            // adds the footer back.
                            if (result.getData() == null || result.getData().size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only hides the footer; it stays attached, so the next scroll
                        // can try again.
                        finishLoadMoreData();
                    }
                });
    }

    @Override
    protected void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showProgressBar() {
        // Uses the layout's own spinner view instead of the base class's dialog.
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        // Checked for null in case the bound view is unset; hiding also stops the spin.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
