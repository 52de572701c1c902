/*
 * Shows a home feed in a RecyclerView: an image banner and a paged grid of column shortcuts sit as
 * header views above a news list, with a load-more footer below. On the first visible load and on
 * each pull-to-refresh, loadData zips two requests into one result, refills the banner, the grid
 * pages and the news list, and then finishLoadData ends the refresh, progress and touch-blocking
 * state. Scrolling near the end calls loadMoreData, which pages by the first partition's id and
 * the id of the last loaded news item. initRecyclerView must run before any loading, because it
 * creates the adapters, header views and footer that every later step uses.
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
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexAllData;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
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
import com.smart.maerkang.banner.GirdBannerItemView;
import com.smart.maerkang.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends RxLazyFragment
{
    /**
     * Expected size of one load-more page: a reply with fewer items is treated as the last page
     * and removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;


    /**
     * Set once the first lazy load has started, so later lazyLoad calls never fetch again and only
     * reset the UI state.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData, and while it is true the
     * touch listener from SetRecycleNoScroll consumes touches on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;
    private View centerView = null;
    private BannerGirdView centerbannerView = null;
    private NewsLinerAdapter mAdapter = null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Items for the head banner, held as Object for BannerView; they come only from the index
     * banner data, so the callbacks cast them back to BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter: loadData replaces it, loadMoreData appends to it, and the
     * id of its last item is the cursor for the next page.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Pages for the grid banner, each one a List of up to four ColInfo built by buildModulePages.
     */
    private List<Object> girdlist = new ArrayList<>();


    public static HomePageFragment newInstance()
    {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Refills girdlist in place rather than creating a new list, then rebuilds the grid banner
     * from it, so the banner and the field keep working on the same list object.
     */
    private void buildModulePages(List<ColInfoList.ColInfo> data)
    {
        girdlist.clear();
        int girdModel = 4;
        // Ceiling division into pages of four: 10 columns give 10 / 4 + 1 = 3 pages holding 4, 4
        // and 2 items, while 8 columns give exactly 2 pages; the bound checks below let only the
        // last page be short.
        int count = data.size() % girdModel == 0 ? data.size() / girdModel : data.size() / girdModel + 1;
        for (int i = 0; i < count; i++)
        {
            List<ColInfoList.ColInfo> list = new ArrayList<>();
            if (i * girdModel < data.size())
                list.add(data.get(i * girdModel));
            if (i * girdModel + 1 < data.size())
                list.add(data.get(i * girdModel + 1));
            if (i * girdModel + 2 < data.size())
                list.add(data.get(i * girdModel + 2));
            if (i * girdModel + 3 < data.size())
                list.add(data.get(i * girdModel + 3));

            girdlist.add(list);
        }
        centerbannerView.build(girdlist);
    }

    /**
     * Returning true consumes the touch, so the list cannot be scrolled while a refresh is
     * replacing its data; returning false leaves normal handling in place.
     */
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (mIsRefreshing)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
    }

    /**
     * Builds the two header views in this order, image banner first and then the grid, and adds
     * both to mHeaderFooterViewAdapter, so that adapter must already exist. Both banners are first
     * built from lists that are still empty, and loadData rebuilds them once data arrives.
     */
    private void createHeadView()
    {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // Height is screen width * 9 / 16, which keeps a 16:9 banner; a 1080-pixel-wide screen
        // gives 9720 / 16 = 607 after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        params.setMargins(0, 0, 0, 20);
        bannerView.setLayoutParams(params);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick()
        {
            @Override
            public void onItemClick(Object dataObj)
            {
                // A null item is ignored; any other item opens its banner content.
                if (dataObj != null)
                {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) dataObj);
                }

            }
        }).setItemViewCreate(new BannerView.ItemViewCreate()
        {
            @Override
            public View oneItemCreate(Object dataObj)
            {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) dataObj;
                NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                newsBannerItemView.attachEntity(bannerInfo);
                return newsBannerItemView;
            }
        });
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);

        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);

        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // Grid height is one third of the screen width, for example 360 on a 1080-pixel-wide
        // screen.
        LinearLayout.LayoutParams paramsgird = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 1 / 3);
        centerbannerView.setLayoutParams(paramsgird);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate()
        {
            @Override
            public View oneItemCreate(Object dataObj)
            {
                // Each page object is one of the sub-lists of up to four ColInfo built by
                // buildModulePages.
                List data = (List) dataObj;
                GirdBannerItemView girdBannerItemView = new GirdBannerItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                girdBannerItemView.attachEntity(data);

                return girdBannerItemView;
            }
        });

        centerbannerView.build(girdlist);

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * The footer is added hidden: onLoadMore shows it while a page is loading, and completion or
     * error hides it again.
     */
    private void createLoadMoreView()
    {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.homepage_layout;
    }

    /**
     * The list is set up first so the adapters and views exist before the refresh listener or
     * lazyLoad can use them.
     */
    @Override
    public void finishCreateView(Bundle state)
    {
        initRecyclerView();
        initRefreshLayout();
        // Marks the view as ready; lazyLoad still waits for isVisibleToUser before loading.
        isViewCreated = true;

        lazyLoad();
    }

    /**
     * Does nothing until the view exists and is visible. The first time, it shows progress, starts
     * loadData and clears isViewCreated, so further calls return early until the view is created
     * again. When the view is recreated, isInit is already true, so only finishLoadData runs and
     * no new request is made.
     */
    @Override
    protected final void lazyLoad()
    {
        if (!isViewCreated || !isVisibleToUser)
        {
            return;
        }

        if (!isInit)
        {
            showProgressBar();
            loadData();
            isViewCreated = false;
            isInit = true;
        }
        else
        {
            finishLoadData();
        }
    }

    /**
     * Runs after every loadData outcome. It stops the swipe animation and puts back the load-more
     * footer if a short last page removed it, so paging works again after a refresh. Then it
     * notifies the adapter and clears mIsRefreshing, which unblocks touches.
     */
    @Override
    protected void finishLoadData()
    {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
        {
            mRefreshLayout.setRefreshing(false);
        }

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
        {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more: it shows the appended rows and hides the footer and the progress view.
     */
    @Override
    protected void finishLoadMoreData()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * The null checks matter because unbind sets the bound views to null, and a late network
     * callback can still reach here.
     */
    @Override
    protected final void showProgressBar()
    {
        if (mProgress != null)
        {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected final void hideProgressBar()
    {
        if (mProgress != null)
        {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Wraps mAdapter over newsList in the header/footer adapter, then adds the header views and
     * footer and registers the load-more scroll listener, so the wrapping adapter must exist
     * before createHeadView and createLoadMoreView run.
     */
    @Override
    protected final void initRecyclerView()
    {
        mRecyclerView.setHasFixedSize(true);
        // 创建一个线性布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder)
            {
                // Marks an item as read only when it was unread and DBHelper.addNews succeeds, and
                // only then redraws that row; the news content opens in either case.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId()))
                {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(viewHolder, position);
                }

                NewsUtil.showNewsContent(getActivity(), newsList.get(position));

            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore()
            {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    /**
     * A pull-to-refresh blocks touches, reloads everything and resets the scroll listener's
     * counter, so the load-more trigger starts again from the refreshed list.
     */
    @Override
    protected final void initRefreshLayout()
    {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

    }


    /**
     * Each request gets its own header, whose apitoken is the md5 of the timestamp from
     * DateUtil.getTempDate followed by the application token. Observable.zip waits for both
     * replies, so if either request fails, the error consumer runs and no displayed data is
     * replaced.
     */
    @Override
    protected void loadData()
    {
        final String indexTime = DateUtil.getTempDate();
        Map<String, String> header = new HashMap<>();
        header.put("apitoken", StringUtil.md5(indexTime + MyApplication.getInstance().getApitoken()));
        header.put("time", indexTime);

        final String time = DateUtil.getTempDate();
        final Map<String, String> specialHeader = new HashMap<>();
        specialHeader.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        specialHeader.put("time", time);


        Observable.zip(
                RetrofitHelper.getIndexAPI().getinexList(header),
                RetrofitHelper.getIndexAPI().getappindexspecial(specialHeader),
                new BiFunction<IndexInfo, NewsInfoList, IndexAllData>()
                {
                    @Override
                    public IndexAllData apply(@NonNull IndexInfo indexInfo, @NonNull NewsInfoList newsInfoList) throws Exception
                    {
                        // The index reply is always kept, while the special news list is attached
                        // only when its data is non-null.
                        IndexAllData indexAllData = new IndexAllData();
                        indexAllData.setmIndexInfo(indexInfo);

                        if (newsInfoList.getData() != null)
                        {
                            indexAllData.setNewslist(newsInfoList.getData());
                        }
                        return indexAllData;
                    }
                }
        ).compose(this.<IndexAllData>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        IndexAllData indexAllData = (IndexAllData) o;
                        if (indexAllData != null)
                        {
                            if (indexAllData.getmIndexInfo() != null)
                            {
                                IndexInfo indexInfo = indexAllData.getmIndexInfo();
                                // Content changes only when status is 1, and each section is
                                // replaced only when it is non-empty, so an empty section keeps
                                // what was shown before.
                                if (indexInfo != null && indexInfo.getStatus() == 1)
                                {
                                    if (indexInfo.getData() != null)
                                    {
                                        if (indexInfo.getData().getBanner() != null && indexInfo.getData().getBanner().size() > 0)
                                        {
                                            bannerList.clear();
                                            bannerList.addAll(indexInfo.getData().getBanner());
                                            bannerView.build(bannerList);
                                        }
                                        if (indexInfo.getData().getModuler() != null && indexInfo.getData().getModuler().size() > 0)
                                        {
                                            buildModulePages(indexInfo.getData().getModuler());
                                        }

                                        // The news list is replaced only when the first partition
                                        // has items: the special news comes first, then the
                                        // partition items, both passed through NewsUtil.isRead.
                                        // That partition is stored because loadMoreData pages
                                        // within it.
                                        if (indexInfo.getData().getPartitions() != null && indexInfo.getData().getPartitions().size() > 0 && indexInfo.getData().getPartitions().get(0) != null && indexInfo.getData().getPartitions().get(0).getPartition() != null && indexInfo.getData().getPartitions().get(0).getPartition().getItems() != null && indexInfo.getData().getPartitions().get(0).getPartition().getItems().size() > 0)
                                        {
                                            newsList.clear();
                                            if (indexAllData.getNewslist() != null)
                                            {
                                                for (int i = 0; i < indexAllData.getNewslist().size(); i++)
                                                {
                                                    indexAllData.getNewslist().get(i).setStyle(-998);
                                                }
                                                newsList.addAll(NewsUtil.isRead(indexAllData.getNewslist()));
                                            }
                                            newsList.addAll(NewsUtil.isRead(indexInfo.getData().getPartitions().get(0).getPartition().getItems()));
                                            partition = indexInfo.getData().getPartitions().get(0).getPartition();
                                        }
                                    }
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the refresh spinner and
                        // the touch block are cleared whatever the outcome.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {

                    }
                });

    }

    /**
     * First partition from the last successful loadData, and its id is sent as lmid. It is null
     * until then, but newsList is filled only in the branch that sets it, so the size check in
     * loadMoreData keeps it from being read while null.
     */
    private IndexInfo.Partition partition;

    /**
     * Cursor paging: the header carries the partition id and the id of the last item in newsList,
     * so the server returns the items after it. Nothing is requested while newsList is empty.
     */
    @Override
    protected final void loadMoreData()
    {
        if (newsList.size() > 0)
        {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, String> header = new HashMap<String, String>();
            header.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            header.put("time", time);
            header.put("lmid", partition.getId());
            header.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getIndexAPI().getindexinfomore(header)
                    .compose(this.<NewsInfoList>bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object o) throws Exception
                        {
                            if (o != null)
                            {
                                NewsInfoList newsInfoList = (NewsInfoList) o;
                                // With status 1: null data means no more pages and removes the
                                // footer; a short page of, say, 5 items (below 8) is appended and
                                // also removes the footer; a full page of 8 is appended and keeps
                                // the footer for further paging.
                                if (newsInfoList.getStatus() == 1)
                                {
                                    if (newsInfoList.getData() == null)
                                    {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    else if (newsInfoList.getData().size() < PAGE_SIZE)
                                    {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                        newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                    }
                                    else
                                    {
                                        newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                    }
                                }
                            }
                            // Runs for every reply that is not an error, including a status other
                            // than 1, so the footer and progress view are always hidden
                            // afterwards.
                            finishLoadMoreData();

                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            // On error only the footer and the progress view are hidden; newsList
                            // stays unchanged, so a later scroll can try the same page again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action()
                    {
                        @Override
                        public void run() throws Exception
                        {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }

    }
}
