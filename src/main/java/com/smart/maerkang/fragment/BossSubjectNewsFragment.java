/*
 * Shows the news of one special topic as a list with pull-to-refresh and paging at the bottom.
 * lazyLoad starts the first request and loadData replaces newsList; loadMoreData appends the items
 * after the last entry's id. The finish methods then redraw the HeaderFooterViewAdapter and hide
 * the spinner. The first page arrives as a SubjectInfo and its item list is shown without its
 * first entry; later pages arrive as a NewsInfoList whose data is itself the item list. Every
 * request carries the topic id as id, plus an md5 token built from the current time string and the
 * app's api token.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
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
import java.util.Map;

public class BossSubjectNewsFragment extends RxLazyFragment {
    /**
     * A load-more reply shorter than this ends paging: 3 items (3 < 8) detaches the footer, while
     * 8 keeps it.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * Set once the first loadData has started, so becoming visible again does not repeat the first
     * request.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is set the touch listener
     * swallows touches.
     */
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The one list shared by the adapter and both loaders; it is changed only in place, on the
     * main thread.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * The topic id, sent under the key id in both requests.
     */
    private int mLmID;
    private boolean islazyload = true;

    /**
     * Returning true from onTouch stops the list's own touch handling, so dragging is blocked
     * while mIsRefreshing is true.
     */
    private void SetRecycleNoScroll() {//解决刷新的时候ItemClick点击滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;//true表示禁止滑动，false表示允许滑动
            }
        });
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already; the footer starts hidden and is shown only
     * while a page loads.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static BossSubjectNewsFragment newInstance(int lmID, boolean islazyload) {
        BossSubjectNewsFragment fragment = new BossSubjectNewsFragment();
        fragment.setmLmID(lmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * The adapters and the refresh listener must be in place before lazyLoad, because the load
     * callbacks use them.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        lazyLoad();
    }

    /**
     * Runs after every first-page reply or error. It stops the pull spinner and reattaches the
     * footer if a last-page reply removed it, so a refresh can page again. It then redraws the
     * list and clears mIsRefreshing.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Redraws the appended rows and hides the footer and spinner, without detaching the footer.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    protected final void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The read mark and the row redraw happen only for an unread item that
                // DBHelper.addNews accepts with true; the article opens regardless.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The news adapter is wrapped so the load-more footer follows the rows; notifications go
        // to the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // The next page is started before the footer is shown; the reply handlers hide the footer
        // again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                BossSubjectNewsFragment.this.loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull reloads the first page, and mIsRefreshing blocks dragging until finishLoadData.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                mIsRefreshing = true;
                BossSubjectNewsFragment.this.loadData();
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * isViewCreated and isVisibleToUser come from RxLazyFragment. Lazy mode loads only when the
     * view exists, the page is visible and isInit is false. After that, a visible call only
     * redisplays through finishLoadData, and only if isViewCreated is true again.
     */
    @Override
    protected final void lazyLoad() {
        if (!islazyload) {//不需要懒加载
            showProgressBar();
            loadData();
            // These two assignments route every later call away from loading.
            isViewCreated = false;
            isInit = true;
        } else {//需要懒加载
            if (!isViewCreated || !isVisibleToUser || isInit) {//还没有初始化好或者上次选中的时候已经执行过loadData，那么就不执行了。
                if (isViewCreated && isVisibleToUser && isInit) {//选中的时候如果已经执行过loadData，那么再次选中的就把已经加载的数据进行显示，但避免重复加载数据。
                    finishLoadData();
                }
            } else {//正常执行懒加载
                showProgressBar();
                loadData();
                isViewCreated = false;
                isInit = true;
            }
        }
    }


    @Override
    protected void loadData() {
        // The token hashes this time string followed by the app's api token, and the same string
        // goes out as time.
        String time = DateUtil.getTempDate();
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        queryMap.put("time", time);
        queryMap.put("id", mLmID);
        RetrofitHelper.getLminfolistAPI().getallspecialinfolist(queryMap)
                .compose(this.<SubjectInfo>bindToLifecycle())//防止内存泄漏
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   if (result != null) {
                                       SubjectInfo data = (SubjectInfo) result;
                                       // The list is replaced only on status 1 with items present;
                                       // any other reply keeps the rows already shown.
                                       if (data.getStatus() == 1 && data.getData() != null && data.getData().getItems() != null) {
                                           newsList.clear();
                                           newsList.addAll(NewsUtil.isRead(data.getData().getItems()));
                                           // The first entry is dropped, so 8 items arrive and 7
                                           // are listed. If only one item came, the list ends up
                                           // empty, and loadMoreData then sends nothing until a
                                           // refresh brings more.
                                           if (newsList != null && newsList.size() > 0) {
                                               newsList.remove(0);//不显示第一条
                                           }
                                       }
                                   }
                                   // Called on every reply, so spinners stop even when the list
                                   // was left untouched.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On an error the old rows stay and only the loading state
                                   // ends.
                                   finishLoadData();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    @Override
    protected final void loadMoreData() {
        // The request is keyed on the last row's id, so nothing is sent while the list is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> queryMap = new HashMap<String, Object>();
            queryMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            queryMap.put("time", time);
            // Dropping the first entry does not move this cursor unless it leaves the list empty.
            queryMap.put("infoid", newsList.get(newsList.size() - 1).getId());
            queryMap.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI().getallspecialinfomore(queryMap)
                    .compose(this.<NewsInfoList>bindToLifecycle())//防止内存泄漏
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object result) throws Exception {
                                       if (result != null) {
                                           NewsInfoList data = (NewsInfoList) result;
                                           if (data.getStatus() == 1) {
                                               // Here getData is the item list itself; null at
                                               // status 1 ends paging by detaching the footer.
                                               if (data.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // A short page ends paging too, but its items are
                                                   // still appended.
                                                   if (data.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(NewsUtil.isRead(data.getData()));
                                               }
                                           }
                                       }
                                       // Reached for any reply, so even one with a status other
                                       // than 1 redraws and hides the spinners.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On an error the footer is only hidden, not detached, so
                                       // paging is not ended.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion repeats the cleanup the success path already did.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                    );
        }
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    protected final void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
