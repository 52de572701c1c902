/*
 * Shows one column's news as a list headed by a banner of its first three items, with
 * pull-to-refresh and paging as the user scrolls. finishCreateView builds the list and refresh
 * layout and then calls lazyLoad, which calls loadData. loadData replaces newsList and bannerList
 * from the server and redraws through finishLoadData. Scrolling near the end calls loadMoreData,
 * which appends the next page after the last item's id and redraws through finishLoadMoreData.
 * newsList is shared with the adapter and bannerList with the banner, so both lists are changed in
 * place and never reassigned.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectFragment extends RxLazyFragment {
    /**
     * A load-more reply shorter than this counts as the last page: a reply of 5 items removes the
     * footer, while 8 keeps it.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Removed from the adapter at the last page and added back by finishLoadData after a later
     * load.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * Set once the first fetch has started, so a later lazyLoad in a first-load state only redraws
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True only from a swipe refresh until finishLoadData; while it is true the list swallows
     * touches.
     */
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private BannerView bannerView = null;
    private View headView = null;
    /**
     * Holds at most the first three items of newsList; the banner is rebuilt from it in
     * finishLoadData.
     */
    private List<Object> bannerList = new ArrayList<>();
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backs mAdapter directly, so rows change only when this list is mutated and the adapter is
     * notified.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Sent as the "id" parameter of both the first-page and the load-more requests.
     */
    private int mLmID;

    private ColInfoList mColInfoList = null;
    /**
     * Defaults to true; newInstance overrides it.
     */
    private boolean islazyload = true;

    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    /*
     * Swallows touches on the list while a refresh is running.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Builds the banner header and adds it to the list.
     */
    private void createHeadView() {
        // Inflated against the list for layout params but not attached, because the header adapter
        // adds it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height is width * 9 / 16 in integer pixels: a 1080-pixel-wide screen gives 9720 / 16 =
        // 607.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object info) {
                        // Items come from bannerList, so each one is a NewsInfo; a null item opens
                        // nothing.
                        if (info != null) {
                            NewsUtil.showNewsContent(getActivity(), ((NewsInfoList.NewsInfo) info));
                        }
                    }
                }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object info) {
                NewsBannerItemView bannerNewsView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                bannerNewsView.attachEntity((NewsInfoList.NewsInfo) info);
                return bannerNewsView;
            }
        });
        // bannerList is usually still empty here; finishLoadData rebuilds the banner after each
        // load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Adds the hidden "load more" footer.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The id and lazy flag are plain fields, set here before any view exists and read later by
     * loadData and lazyLoad.
     */
    public static SubjectFragment newInstance(int LmID, boolean lazyload) {
        SubjectFragment fragment = new SubjectFragment();
        fragment.setmLmID(LmID);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The list must be set up before lazyLoad, since every load ends in finishLoadData, which
        // uses bannerView and mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        // Runs after success and failure alike, so the spinners always stop; after a failed or
        // unusable reply the old lists are redrawn unchanged.
        bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back the footer that loadMoreData removes at the last page, so paging can start
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which lets touches reach the list again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Runs after every non-error reply, whatever its status, so the footer is hidden either
        // way.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    protected final void hideProgressBar() {
        // mProgress is null once the view binding has been unbound, so calls after that do
        // nothing.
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
        // The adapter shares newsList, so the callbacks below change rows by mutating that list.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Mark the item as read once it is stored
                if (!newsList.get(position).isReaded()) {
                    // If addNews returns false the item stays unread and the row is not redrawn;
                    // the article is opened either way.
                    boolean isadded = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (isadded) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });

        // Wraps mAdapter so the banner header and load-more footer sit around the news rows; the
        // header and footer can be added only after this wrapper exists.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Fires when scrolling nears the end; the request is sent first, then the footer is shown
        // until a reply or an error hides it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed after the adapter so that touches are blocked only while mIsRefreshing is
        // true.
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches on the list are ignored until finishLoadData
                // clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Loads data once when the page first becomes visible, or right away when lazy loading is off.
     */
    @Override
    protected final void lazyLoad() {
        // isFirstLoad and isVisible are inherited flags; when a first-load state comes back after
        // isInit is set, the lists already held are only redrawn.
        if (islazyload) {
            if (isFirstLoad && isVisible && !isInit) {
                showProgressBar();
                loadData();
                isFirstLoad = false;
                isInit = true;
            } else if (isFirstLoad && isVisible && isInit) {
                finishLoadData();
            }
        } else {
            // Every call fetches here, not only the first.
            showProgressBar();
            loadData();
            isFirstLoad = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {
        // One time string feeds both the md5 token and the "time" field, so the two always match.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> timeAndType = new HashMap<>();
        timeAndType.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        timeAndType.put("time", time);
        timeAndType.put("id", mLmID);
        // bindToLifecycle ties the request to the fragment's lifecycle; the network call runs on
        // the io scheduler and the callbacks on the main thread, where views may be changed.
        RetrofitHelper.getLminfolistAPI()
                .getallspecialinfolist(timeAndType)
                .compose(this.<SubjectInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            SubjectInfo subjectInfo = (SubjectInfo) object;
                            // A reply with another status, no data or no items keeps the current
                            // lists; only a complete reply replaces them.
                            if (subjectInfo.getStatus() == 1 && subjectInfo.getData() != null && subjectInfo.getData().getItems() != null) {
                                newsList.clear();
                                newsList.addAll(NewsUtil.isRead(subjectInfo.getData().getItems()));
                                bannerList.clear();
                                // The first three items also feed the banner
                                if (newsList.size() >= 3) {
                                    // With 10 items the banner gets items 0 to 2; with 2 items it
                                    // gets both, and with none it stays empty.
                                    for (int i = 0; i < 3; i++) {
                                        bannerList.add(newsList.get(i));
                                    }
                                } else {
                                    for (int i = 0; i < newsList.size(); i++) {
                                        bannerList.add(newsList.get(i));
                                    }
                                }
                            }
                        }
                        // Reached for every non-error reply, even an unusable one, so the spinners
                        // always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still stops the spinners and redraws the lists already
                        // held.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    protected final void loadMoreData() {
        // The next page is keyed by the last item's id, so nothing is requested while the list is
        // empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> timeAndType = new HashMap<>();
            timeAndType.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            timeAndType.put("time", time);
            timeAndType.put("infoid", newsList.get(newsList.size() - 1).getId());
            timeAndType.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI()
                    .getallspecialinfomore(timeAndType)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                NewsInfoList newsInfoList = (NewsInfoList) object;
                                // Replies with another status append nothing but still reach
                                // finishLoadMoreData below.
                                if (newsInfoList.getStatus() == 1) {
                                    // Status 1 with no data is treated as the end: the footer is
                                    // hidden and removed.
                                    if (newsInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is still appended; only the footer is
                                        // dropped.
                                        if (newsInfoList.getData().size() < PAGE_SIZE) {
                                            // Last page reached
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error skips finishLoadMoreData, so the list is not redrawn; only
                            // the footer and spinner are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and spinner again, after
                            // finishLoadMoreData has already done so on a reply.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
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
        // Same null check as hideProgressBar, for calls after the views are unbound.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
