/*
 * Shows a vertical list of news items beneath two header rows: a bar with two image buttons, and a
 * horizontal strip of columns. loadData starts two independent signed requests. The column request
 * fills mlist, and the first column's id then drives loadNews, which replaces newsList. The live
 * request fills liveList and ends the refresh and spinner state. Scrolling to the end calls
 * loadMoreData, which pages that same column using the last news id as a cursor. The adapters keep
 * references to these lists, so each callback edits a list in place and then notifies the adapter;
 * initRecyclerView must therefore run before loadData, since it creates the adapters the callbacks
 * use.
 */
package com.smart.maerkang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.ShiTingLmData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.LiveActivity;
import com.smart.maerkang.activity.RadioPlayActivity;
import com.smart.maerkang.adapter.section.HostVideoAdapter;
import com.smart.maerkang.adapter.section.HostVideoFragmentAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostVideoFragment extends RxLazyFragment {
    /**
     * A load-more page shorter than this is taken as the last one; the footer is then removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData runs; while it is set, touches
     * on the list are swallowed.
     */
    private boolean mIsRefreshing = false;
    private HostVideoAdapter mNewsAdapter = null;
    private HostVideoFragmentAdapter mAdapter = null;
    /**
     * Wraps mNewsAdapter so the two header rows sit above the news rows and the load-more row sits
     * below them; notifying it redraws everything.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * Shared with mNewsAdapter, so clearing and refilling it in place followed by a notify updates
     * the list.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private View centerView = null;
    private RecyclerView centercycle;
    /**
     * Filled by the live request and read only when the vod button is clicked.
     */
    private List<LiveList.Liveinfor> liveList = new ArrayList<>();
    private ImageView lm;
    private ImageView vod;
    private View topView = null;
    /**
     * Column list shown in the horizontal strip; its first entry chooses which column's news is
     * listed and paged.
     */
    private List<LmInforList.LmData> mlist = new ArrayList<>();

    public HostVideoFragment() {

    }

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled while a
     * refresh is reloading its data.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //正在刷新的时候 触摸无效
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already; topView is added before centerView, so the
     * button bar is the first header.
     */
    private void createHeadView() {
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.livetop_layout, mRecyclerView, false);
        lm = (ImageView) topView.findViewById(R.id.live_lm);
        vod = (ImageView) topView.findViewById(R.id.live_vod);
        lm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsUtil.GoTypeinforActivity(getContext(), 26,"XiangZhengTwoFragment", "活动直播", 0);
            }
        });
        vod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type of the first live entry picks the player: 11 opens LiveActivity with
                // every type-11 entry, 12 opens RadioPlayActivity with every type-12 entry, and
                // any other type, or an empty list, does nothing.
                if (liveList != null && liveList.size() > 0) {
                    if (liveList.get(0).getCtype() == 11) {
                        List<LiveList.Liveinfor> tvList = new ArrayList<>();
                        for (int i = 0; i < liveList.size(); i++) {
                            if (liveList.get(i).getCtype() == 11) {
                                tvList.add(liveList.get(i));
                            }
                        }

                        // The first live entry is the first one added to tvList, so index stays 0
                        // unless a later entry shares its id; then the last match wins. For ids
                        // [5, 9, 5], all type 11, index becomes 2.
                        int index = 0;
                        for (int i = 0; i < tvList.size(); i++) {
                            if (liveList.get(0).getId() == tvList.get(i).getId()) {
                                index = i;
                            }
                        }

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LiveActivity.class);
                        intent.putExtra("send_int", index);
                        // The list travels as a Serializable extra; ArrayList implements
                        // Serializable.
                        intent.putExtra("send_object", (Serializable) tvList);
                        startActivity(intent);


                    } else if (liveList.get(0).getCtype() == 12) {

                        List<LiveList.Liveinfor> radioList = new ArrayList<>();
                        for (int i = 0; i < liveList.size(); i++) {
                            if (liveList.get(i).getCtype() == 12) {
                                radioList.add(liveList.get(i));
                            }
                        }


                        int index = 0;
                        for (int i = 0; i < radioList.size(); i++) {
                            if (liveList.get(0).getId() == radioList.get(i).getId()) {
                                index = i;
                            }
                        }

                        // The radio player receives its position and list under different extra
                        // keys than the video player does.
                        Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                        intent.putExtra("index", index);
                        intent.putExtra("bean", (Serializable) radioList);
                        startActivity(intent);
                    }
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(topView);
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.hosttop_layout, mRecyclerView, false);
         centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        // 设置性能
        centercycle.setHasFixedSize(true);
        LinearLayoutManager centerLayoutManager = new LinearLayoutManager(getActivity());
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(centerLayoutManager);
        // Shares mlist, which loadData later clears and refills in place.
        mAdapter = new HostVideoFragmentAdapter(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // This adapter has no header rows, so position indexes mlist directly.
                NewsUtil.showLMActivity(getActivity(), mlist.get(position));
            }
        });
        // 设置适配器
        centercycle.setAdapter(mAdapter);

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * The footer stays in the adapter but hidden; it is only shown while a further page is
     * loading.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static HostVideoFragment newInstance() {
        HostVideoFragment fragment = new HostVideoFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        // 加载网络数据
        loadData();

        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;

    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mNewsAdapter = new HostVideoAdapter(mRecyclerView, newsList);
        mNewsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // Only the wrapper is set on the RecyclerView, so callers must notify the wrapper and not
        // mNewsAdapter alone.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mNewsAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow creation of the wrapper, since both methods add views to it.
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // 加载更多数据
                loadMoreData();
                // Shown while the next page loads; loadMoreData hides it again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so that touches are blocked for the whole reload.
                mIsRefreshing = true;
                loadData();
                // 重置OnScrollListener
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        String date = DateUtil.getTempDate();
        Map<String, String> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        maps.put("time", date);
        RetrofitHelper.getLminfolistAPI()
                .getsublmdb(maps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result leaves mlist unchanged; a non-null result with a status
                        // other than 1 empties the strip.
                        if (o != null) {
                            ShiTingLmData result = (ShiTingLmData) o;
                            mlist.clear();

                            if (result.getStatus() == 1 && result.getData() != null) {
                                mlist.addAll(result.getData());
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // News is only fetched when there is at least one column; otherwise
                        // newsList keeps its earlier contents.
                        if (mlist.size() > 0) {
                            loadNews(mlist.get(0).getId());
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Column-request errors are ignored, leaving the strip and the news as they
                    // were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        //获取直播
        String liveDate = DateUtil.getTempDate();
        Map<String, String> liveMaps = new HashMap<>();
        liveMaps.put("apitoken", StringUtil.md5(liveDate + MyApplication.getInstance().getApitoken()));
        liveMaps.put("time", liveDate);
        RetrofitHelper.getLiveAPI()
                .getList(liveMaps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object liveLists) throws Exception {
                        if (liveLists != null) {
                            liveList.clear();
                            LiveList list = (LiveList) liveLists;
                            liveList.addAll(list.getData());
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed live request still goes through finishLoadData, so the refresh
                        // indicator and touch blocking are always released.
                        showLoadFail();
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 视听列表：第一个视听栏目的新闻
     */
    private void loadNews(int lmid) {
        RetrofitHelper.getLminfolistAPI()
                .getlm_infolist(newsParams(lmid))
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList bean) throws Exception {
                        newsList.clear();
                        if (bean.getStatus() == 1 && bean.getData() != null) {
                            newsList.addAll(bean.getData());
                        }
                        mHeaderFooterViewAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 视听栏目lmid的新闻列表的签名参数
     */
    private HashMap<String, Object> newsParams(int lmid) {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        maps.put("time", date);
        maps.put("lmid", lmid);
        return maps;
    }

    @Override
    protected final void loadMoreData() {
        // 以最后一条的id取同一栏目的下一页，不足一页即到底
        if (mlist.size() == 0 || newsList.size() == 0) {
            return;
        }
        HashMap<String, Object> maps = newsParams(mlist.get(0).getId());
        maps.put("id", newsList.get(newsList.size() - 1).getId());
        RetrofitHelper.getLminfolistAPI()
                .getlm_infolistmore(maps)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList bean) throws Exception {
                        if (bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                newsList.addAll(bean.getData());
                            }
                            if (bean.getData() == null || bean.getData().size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        // The loading row is hidden on every successful reply, whether or not any
                        // items were added.
                        loadMoreView.setVisibility(View.GONE);
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, finishLoadMoreData is not called, so the adapter is not
                        // notified and newsList is unchanged.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                });
    }

    @Override
    protected final void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
