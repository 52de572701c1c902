/*
 * Search results page. seach stores the keyword and, once the view exists, clears the list and
 * runs loadData, which replaces newsList with the first page from searchinfolist. The scroll
 * listener calls loadMoreData, which sends the last item's id to searchinfomore, appends the reply
 * and drops the footer when a page is short. Whether the footer is attached also serves as the
 * has-more flag: finishLoadData puts it back and resets the listener for each new search, and
 * loadMoreData does nothing without it. Pull to refresh reruns the same search.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果列表: seach(关键字)可在加入页面前调用, 视图建好后再搜索; 下拉重搜, 上拉翻页
 */
public class NewslistFragment extends RxLazyFragment {
    /**
     * 一页的条数, 不足时到底
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Starts empty, and finishCreateView only searches if a keyword was set before the view was
     * built.
     */
    private String keyword = "";
    /**
     * Shown while a page loads; whether it is attached to the wrapper also decides if more pages
     * may be requested.
     */
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept so finishLoadData can reset its count after each fresh search.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Shared by the adapter, both loaders and the click handler, and always changed in place.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public static NewslistFragment newInstance() {
        return new NewslistFragment();
    }

    /**
     * 搜索关键字; 视图未建好时只记下, 建好后搜索
     */
    public void seach(String title) {
        keyword = title;
        // mRecyclerView stays null until the views are bound, so before then the keyword is only
        // kept for finishCreateView.
        if (mRecyclerView != null) {
            // Old results are cleared and redrawn empty before the spinner starts, so they do not
            // linger during the new search.
            newsList.clear();
            mHeaderFooterViewAdapter.notifyDataSetChanged();
            showProgressBar();
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The list and refresh layout must be set up before seach, since seach uses the wrapper
        // adapter.
        initRecyclerView();
        initRefreshLayout();
        if (!StringUtil.isEmpty(keyword)) {
            seach(keyword);
        }
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read only when it was unread and DBHelper.addNews returns
                // true. The article opens in either case.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Inflated with the RecyclerView as parent but not attached, then added as the footer and
        // hidden until a page load starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        // The listener shares the list's layout manager and forwards onLoadMore to loadMoreData.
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
                // A refresh reruns the search with the current keyword, which may be empty.
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // Signed with the MD5 of the time string followed by the api token, and the time is sent
        // too.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("keyword", keyword);
        RetrofitHelper.getLminfolistAPI().searchinfolist(map)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList result) throws Exception {
                        // The list is cleared before the status checks, so a failed status and an
                        // empty result both end with an empty list and a toast.
                        newsList.clear();
                        if (result.getStatus() != 1) {
                            ToastHelper.showToastShort(result.getMessage());
                        } else if (result.getData() == null || result.getData().isEmpty()) {
                            ToastHelper.showToastShort("没有搜索到相关内容");
                        } else {
                            newsList.addAll(NewsUtil.isRead(result.getData()));
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // finishLoadData also runs on error, so the refresh indicator and spinner
                        // stop and the footer is restored before the failure view.
                        finishLoadData();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 从最后一条之后取下一页
     */
    @Override
    protected void loadMoreData() {
        // Paging is skipped with no results, or once a short page has removed the footer.
        if (newsList.isEmpty() || mHeaderFooterViewAdapter.getFooterViews().isEmpty()) {
            return;
        }
        // The footer shows for the duration of this request and is hidden again in
        // finishLoadMoreData.
        loadMoreView.setVisibility(View.VISIBLE);
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("keyword", keyword);
        // The cursor is the id of the last result held.
        map.put("id", newsList.get(newsList.size() - 1).getId());
        RetrofitHelper.getLminfolistAPI().searchinfomore(map)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList result) throws Exception {
                        if (result.getStatus() == 1 && result.getData() != null) {
                            newsList.addAll(NewsUtil.isRead(result.getData()));
                            // Example: a page of 10 keeps the footer, while 6 removes it, and
                            // loadMoreData then returns early until the next search puts it back.
                            if (result.getData().size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        // Runs on every outcome, including a failed status, so the footer is
                        // hidden again.
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void finishLoadData() {
        // Runs after each first-page load, success or not. It stops the pull-refresh and the
        // spinner, then restores paging for the new result set.
        mRefreshLayout.setRefreshing(false);
        hideProgressBar();
        // 新的搜索可以重新翻页
        if (mHeaderFooterViewAdapter.getFooterViews().isEmpty()) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        loadMoreView.setVisibility(View.GONE);
        // The listener's count is reset because the list was replaced rather than extended.
        mLoadMoreOnScrollListener.resetCurrentCount();
        // Notifying the wrapper refreshes both the rows and the footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }
}
