/*
 * Common base for column pages, owning the list, pull-to-refresh, progress circle, lazy first
 * load, an optional carousel header and load-more on scroll. finishCreateView calls the subclass's
 * initRecyclerView, wires refresh, then calls lazyLoad, which calls the subclass's loadData. After
 * loadData, a subclass fills its lists and bannerList and calls finishLoadData; after
 * loadMoreData, it calls pageLoaded or finishLoadMoreData. finishLoadData rebuilds the carousel,
 * ends refresh, restores the load-more footer and notifies the adapter. The static init sets the
 * column id, the lazy flag and the carousel flag before the fragment is used.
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
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目页的共同部分：列表、下拉刷新、加载进度、懒加载、可选的轮播头和滑到底加载更多；
 * 子类建列表的适配器，并在loadData里请求栏目的内容
 */
public abstract class ColumnFragment extends RxLazyFragment {

    /**
     * Assigned by the binding class from the fragment_col_news layout.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    protected int mLmID = 0;
    /**
     * True only when the factory was passed exactly 1.
     */
    protected boolean hasbanner = false;
    private boolean islazyload = true;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is set, the touch listener
     * swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    /*
     * 轮播的条目，loadData填充，finishLoadData重建轮播
     */
    protected List<Object> bannerList = new ArrayList<>();
    /**
     * Set only by createBannerView; it stays null on pages without a carousel, and finishLoadData
     * skips it then.
     */
    private BannerView bannerView = null;

    private HeaderFooterViewAdapter mLoadMoreAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Footer shown while a page is fetched; pageLoaded removes it after a short page, and
     * finishLoadData adds it back.
     */
    private View loadMoreView = null;

    /**
     * 工厂方法的共同设置：栏目id、是否懒加载、hasbanner为1时带轮播
     */
    protected static <T extends ColumnFragment> T init(T fragment, int lmid, boolean islazyload, int hasbanner) {
        ColumnFragment column = fragment;
        column.mLmID = lmid;
        column.islazyload = islazyload;
        column.hasbanner = 1 == hasbanner;
        // setMulti(true) is applied to every column fragment made through init.
        column.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The list and its adapter must exist before refresh and loading start, since the load
        // callbacks notify that adapter.
        initRecyclerView();
        initRefreshLayout();
        //刷新的时候禁止触摸
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches while a refresh
                // runs.
                return mIsRefreshing;
            }
        });
        // Setting this flag lets lazyLoad go ahead now if the page is already visible.
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * 不需要懒加载时立即加载；否则等视图建好且可见，首次加载后再次可见只重新显示已有的数据
     */
    @Override
    protected final void lazyLoad() {
        // With lazy loading, a created and visible view and no earlier load, the guard is false
        // and the load runs. After that, isInit is true, so a later visible call with a created
        // view only runs finishLoadData again. With lazy loading off, the guard is always false
        // and every call loads.
        if (islazyload && (!isViewCreated || !isVisibleToUser || isInit)) {
            if (isViewCreated && isVisibleToUser && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // The flag is reset after loading, so further calls return early until finishCreateView
        // sets it again.
        isViewCreated = false;
        isInit = true;
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // The scroll listener's count restarts, since a refresh starts again from the
                    // first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    protected void finishLoadData() {
        if (bannerView != null) {
            bannerView.build(bannerList);
        }
        // The null checks let this run while the view fields are unset.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //刷新后重新放回到底时去掉的加载更多
        if (mLoadMoreAdapter != null && mLoadMoreAdapter.getFooterViews().size() == 0) {
            mLoadMoreAdapter.addFooterView(loadMoreView);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        hideProgressBar();
        // Cleared last, so touches stay blocked until the list has been notified.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        if (loadMoreView != null) {
            // The footer is only hidden, not removed, so a later scroll can load more again.
            loadMoreView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 滑到底时调用loadMoreData，底部显示加载中；layoutManager须是列表所用的那个
     */
    protected void enableLoadMore(HeaderFooterViewAdapter adapter, LinearLayoutManager layoutManager) {
        mLoadMoreAdapter = adapter;
        // Inflated with the list as parent for its layout params but not attached; the adapter
        // adds it as a footer, and it stays hidden except while a page loads.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        adapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // With no footer, the last page was short, so further scrolling loads nothing.
                if (mLoadMoreAdapter.getFooterViews().size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreData();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /**
     * 一页取回后：不足一页时已到底，去掉加载更多直到下次刷新
     */
    protected void pageLoaded(int count, int pageSize) {
        // With pageSize 8, a page of 5 gives 5 < 8 and removes the footer; a page of 8 keeps it,
        // so one more fetch can follow.
        if (count < pageSize && mLoadMoreAdapter != null) {
            mLoadMoreAdapter.removeFootView();
        }
        finishLoadMoreData();
    }

    /**
     * 轮播头：高为屏宽的9/16，每5秒翻页
     */
    protected View createBannerView(BannerView.ItemClick itemClick, BannerView.ItemViewCreate itemViewCreate) {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height is the screen width times 9, divided by 16 in integer maths: a 1080-pixel-wide
        // screen gives 607.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16));
        bannerView.delayTime(5).setItemClick(itemClick).setItemViewCreate(itemViewCreate);
        // Built at once from the current bannerList; from initRecyclerView this is still empty,
        // and finishLoadData builds it again once data arrives.
        bannerView.build(bannerList);
        return headView;
    }

    /**
     * 栏目轮播图(BannerInfo)的轮播头，点击按新闻打开
     */
    protected View createBannerView() {
        // Items must be BannerInfo objects; a tap on a null item does nothing.
        return createBannerView(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object dataObj) {
                if (dataObj != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) dataObj);
                }
            }
        }, new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object dataObj) {
                NewsBannerItemView view = new NewsBannerItemView(getActivity(), R.layout.widget_banner_item);
                view.attachEntity((BannerInfoList.BannerInfo) dataObj);
                return view;
            }
        });
    }

    /**
     * 带签名的请求参数：apitoken为md5(time + 应用的token)
     */
    protected HashMap<String, Object> signedParams() {
        // The same time string is both hashed with the app's token and sent as time, so the two
        // values agree.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        return map;
    }
}
