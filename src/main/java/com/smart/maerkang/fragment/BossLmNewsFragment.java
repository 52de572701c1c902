/*
 * Shows one column's news as a scrolling list with pull-to-refresh and paging at the bottom.
 * lazyLoad decides when the first request runs. loadData fetches the first page for mLmID and
 * specialid and replaces newsList. loadMoreData asks for the items after the last entry's id and
 * appends them. Both results pass through NewsUtil.isRead into the one shared newsList, which
 * NewsLinerAdapter shows inside a HeaderFooterViewAdapter whose footer is the load-more row;
 * finishLoadData and finishLoadMoreData end each request by redrawing that wrapper and hiding the
 * spinner.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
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

public class BossLmNewsFragment extends RxLazyFragment {
    /**
     * A load-more reply with fewer items than this is taken as the last page. For example, 5 items
     * (5 < 8) removes the footer, while 8 items keep it so the next scroll asks again.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Built once in initRecyclerView; finishLoadData reattaches it after an end-of-list reply has
     * removed it.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * Set once the first loadData has started, so lazyLoad never requests the first page a second
     * time when the page becomes visible again.
     */
    private boolean isInit = false;
    /**
     * Raised by a pull-to-refresh and cleared in finishLoadData; while it is true the touch
     * listener swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Shared by the adapter and both loaders and changed only in place, so the adapter keeps
     * seeing the same list; replies are delivered on the main thread, where clicks also read it.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Sent as ctypeid with every request and set through newInstance before the view exists.
     */
    private int mLmID;
    /**
     * Sent as specialid on both the first-page and the load-more request.
     */
    private int specialid;
    private boolean islazyload = true;

    /**
     * An OnTouchListener that returns true consumes the event before the list's own touch
     * handling, so while mIsRefreshing is true the list cannot be dragged.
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
     * The footer is inflated against mRecyclerView only for its layout params and is not attached
     * there; mHeaderFooterViewAdapter must already exist, which is why initRecyclerView calls this
     * after creating the wrapper.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * With islazyload false the first page is requested as soon as the view is created; with true
     * it waits until the page is both created and visible.
     */
    public static BossLmNewsFragment newInstance(int lmID, int specialid, boolean islazyload) {
        BossLmNewsFragment fragment = new BossLmNewsFragment();
        fragment.setmLmID(lmID);
        fragment.setSpecialid(specialid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Order matters: the adapters and the refresh listener must exist before lazyLoad, because the
     * load callbacks use mHeaderFooterViewAdapter and mRefreshLayout.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        lazyLoad();
    }

    /**
     * Ends a first-page load or a refresh, whether it succeeded or failed. It stops the pull
     * spinner and puts the footer back if a last-page reply removed it, so paging can resume on
     * new data. It then redraws the list and clears mIsRefreshing so touches reach the list again.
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
     * Redraws the appended rows and hides the footer and spinner; the footer stays attached unless
     * the reply handler detached it.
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

    public int getSpecialid() {
        return specialid;
    }

    @Override
    protected final void hideProgressBar() {
        // Null check, because unbinding sets the bound views to null.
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
                // The read flag is set and the row redrawn only when the item was unread and
                // DBHelper.addNews returns true; the article opens in every case.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The click handler indexes newsList directly with the position it is given. All change
        // notifications go to this wrapper rather than to mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // When the listener reports the end is near, the next page is requested first and the
        // footer is then made visible; the reply handlers hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                BossLmNewsFragment.this.loadMoreData();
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
        // A pull reloads only the first page. mIsRefreshing is raised before the request, so
        // dragging stays blocked until finishLoadData runs.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                mIsRefreshing = true;
                BossLmNewsFragment.this.loadData();
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * isViewCreated and isVisibleToUser are inherited from RxLazyFragment. In lazy mode a first
     * visible call with isViewCreated true and isInit false loads. A later visible call with
     * isInit true only redisplays the rows through finishLoadData, and only if isViewCreated has
     * become true again.
     */
    @Override
    protected final void lazyLoad() {
        if (!islazyload) {//不需要懒加载
            showProgressBar();
            loadData();
            // Clearing isViewCreated and setting isInit sends every later call down the branch
            // that does not load.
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
        // apitoken is the md5 of this time string joined to the app's api token; the same string
        // is sent as time, so both must come from this one call.
        String time = DateUtil.getTempDate();
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        queryMap.put("time", time);
        queryMap.put("ctypeid", mLmID);
        queryMap.put("specialid", specialid);
        RetrofitHelper.getLminfolistAPI().get_whereinfolist(queryMap)
                .compose(this.<LmInforList>bindToLifecycle())//防止内存泄漏
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   if (result != null) {
                                       LmInforList data = (LmInforList) result;
                                       // Any non-null reply empties the list first, so a reply
                                       // whose status is not 1 or that has no items leaves the
                                       // list empty.
                                       newsList.clear();
                                       if (data.getStatus() == 1 && data.getData() != null && data.getData().getItems() != null) {
                                           newsList.addAll(NewsUtil.isRead(data.getData().getItems()));
                                       }
                                   }
                                   // Runs for every reply, even one that added nothing, so the
                                   // loading state always ends.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On an error the existing rows are kept and only the loading
                                   // state is ended.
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
        // The next page is keyed on the last item's id, so an empty list sends no request.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> queryMap = new HashMap<String, Object>();
            queryMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            queryMap.put("time", time);
            // This is the cursor. After new items are appended, the following call uses the new
            // last row's id.
            queryMap.put("infoid", newsList.get(newsList.size() - 1).getId());
            queryMap.put("ctypeid", mLmID);
            queryMap.put("specialid", specialid);
            RetrofitHelper.getLminfolistAPI().get_whereinfolistmore(queryMap)
                    .compose(this.<LmInforList>bindToLifecycle())//防止内存泄漏
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object result) throws Exception {
                                       if (result != null) {
                                           LmInforList data = (LmInforList) result;
                                           if (data.getStatus() == 1) {
                                               // Status 1 with no item list counts as the end: the
                                               // footer is hidden and detached until a later
                                               // finishLoadData reattaches it.
                                               if (data.getData() == null || data.getData().getItems() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // A short page also ends paging, but its items are
                                                   // still appended below.
                                                   if (data.getData().getItems().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(NewsUtil.isRead(data.getData().getItems()));
                                               }
                                           }
                                       }
                                       // Also reached for a null reply or a status other than 1;
                                       // nothing is added, but the list is redrawn and the
                                       // spinners stop.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On an error the footer is hidden but stays attached, so a
                                       // failed request does not end paging.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // The completion callback repeats the cleanup that the success
                                    // path already did.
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

    public void setSpecialid(int specialid) {
        this.specialid = specialid;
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
