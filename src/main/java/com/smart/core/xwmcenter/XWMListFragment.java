/*
 * Shared base for the XWM list screens. Subclasses supply the request, the adapter and the tap
 * handling; this class owns the recycler, the optional banner header, the load-more footer,
 * pull-to-refresh and paging. The first load runs once the view exists and, when lazy loading is
 * on, only while the page is visible. Refresh reloads page one, and load-more appends items after
 * the last newsList id. One response fills bannerList, lmList and newsList, which the adapters and
 * banner read directly, so these lists are cleared and refilled in place.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * XWM 中心的列表页：可带 banner，列出子栏目（lmList）或内容（newsList，可加载更多）；
 * 内容和 banner 点开是中心的详情页。
 */
public abstract class XWMListFragment extends RxLazyFragment {
    /**
     * These package-private fields are assigned by XWMListFragment_ViewBinding from the inflated
     * layout and set back to null on unbind.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * 服务器每页的条数，不足一页即到底
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Subclass factories in this package set these three fields before the fragment is attached.
     * hasbanner must be final by the time finishCreateView runs, because that is when it decides
     * whether the header is built.
     */
    int mLmID = 0;
    boolean islazyload = true;
    boolean hasbanner = false;
    /**
     * Keeps lazyLoad to one automatic first load per fragment instance.
     */
    private boolean isInit = false;
    /**
     * The lists are final and only cleared and refilled, so the adapters and the banner, which
     * were given these same objects, see every change.
     */
    final List<Object> bannerList = new ArrayList<>();
    final List<LmInforList.LmData> lmList = new ArrayList<>();
    final List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    private BannerView bannerView;
    private View loadMoreView;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;

    /**
     * 列表的请求：params 已带签名、lmid、hasbanner，加载更多时还有 id
     */
    protected abstract Observable<LmInforList> request(HashMap<String, Object> params);

    /**
     * 列表的 adapter，建在 lmList 或 newsList 上
     */
    protected abstract BaseRecyclerViewAdapter createAdapter();

    /**
     * 点了第 position 行
     */
    protected abstract void onItemClick(int position);

    /**
     * The return type is LinearLayoutManager because the same object is handed to
     * LoadMoreOnScrollListener; subclasses may return a GridLayoutManager.
     */
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public XWMListFragment() {
        setMulti(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initRecyclerView must come first, because the refresh listener uses the scroll listener
        // created there. lazyLoad comes last, so the adapter and footer exist before any data
        // arrives.
        initRecyclerView();
        initRefreshLayout();
        lazyLoad();
    }

    /**
     * 视图已建好且（需要懒加载时）可见，才加载第一次
     */
    @Override
    protected void lazyLoad() {
        // Returns when the view is not built, when the first load has already started, or when
        // lazy loading is on and the page is hidden. With islazyload false, the load starts here
        // as soon as the view is built.
        if (!isViewCreated || isInit || (islazyload && !isVisibleToUser)) {
            return;
        }
        // The flag is set before the request, so a second call during the request does not start
        // another. The flag is never cleared, so a failed first load is retried only by
        // pull-to-refresh.
        isInit = true;
        showProgressBar();
        loadData();
    }

    /**
     * 打开中心的详情页
     */
    void openDetail(int id) {
        // The id goes in the "send_int" extra, which XWMVodDetailActivity reads; that activity
        // falls back to -1 when the extra is missing.
        Intent intent = new Intent();
        intent.setClass(getActivity(), XWMVodDetailActivity.class);
        intent.putExtra("send_int", id);
        startActivity(intent);
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter adapter = createAdapter();
        // Taps are forwarded by position to the subclass, which reads its own list at that index.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                XWMListFragment.this.onItemClick(position);
            }
        });
        // The wrapper places the banner header and the load-more footer around the subclass's
        // rows, so the subclass adapter does not deal with them.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Without a banner, bannerView stays null; finishLoadData touches it only under the same
        // flag.
        if (hasbanner) {
            createHeadView();
        }
        // The footer is inflated once and reused. It stays hidden until a load-more starts, is
        // removed from the wrapper when a short page marks the end, and is added back after the
        // next full load.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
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

    private void createHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getActivity()) * 9 / 16));
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        // Entities come from bannerList and are cast to BannerInfo; only the id is
                        // needed to open the detail screen.
                        if (entity != null) {
                            openDetail(((BannerInfoList.BannerInfo) entity).getId());
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        view.attachEntity((BannerInfoList.BannerInfo) entity);
                        return view;
                    }
                });
        // The banner is built with the still-empty list here and rebuilt from bannerList after
        // each full load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the scroll listener's count before reloading page one, so it treats the
                // refreshed list as new.
                mLoadMoreOnScrollListener.resetCurrentCount();
                loadData();
            }
        });
    }

    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The signature is the MD5 of the time string followed by the app token. The same time
        // value is sent alongside, and it is read fresh on every call.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("lmid", mLmID);
        // The banner flag is sent as 1 or 0.
        params.put("hasbanner", hasbanner ? 1 : 0);
        return params;
    }

    @Override
    protected void loadData() {
        request(params()).compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {
                        // On status 1 with data, all three lists are replaced, and any part
                        // missing from the response leaves its list empty. On status 1 with null
                        // data, or on any other status, the old contents stay.
                        if (result.getStatus() == 1 && result.getData() != null) {
                            bannerList.clear();
                            lmList.clear();
                            newsList.clear();
                            if (result.getData().getBanner() != null) {
                                bannerList.addAll(result.getData().getBanner());
                            }
                            if (result.getData().getLmlist() != null) {
                                lmList.addAll(result.getData().getLmlist());
                            }
                            if (result.getData().getItems() != null) {
                                newsList.addAll(result.getData().getItems());
                            }
                        } else if (result.getStatus() != 1) {
                            ToastHelper.showToastShort(result.getMessage() + "");
                        }
                        // Runs on every outcome so the spinner and refresh indicator stop and the
                        // footer is restored.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        // On a network or parse error, the base class's failure view is shown and
                        // the lists keep their previous items.
                        finishLoadData();
                    }
                });
    }

    @Override
    protected void finishLoadData() {
        if (hasbanner) {
            // The banner is rebuilt from the refilled list, which may now be empty.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // 到底时去掉的加载更多，刷新后加回来
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifying the wrapper redraws the header, the rows and the footer together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * 只有内容列表加载更多：从最后一条的 id 之后接着取
     */
    @Override
    protected void loadMoreData() {
        // Stops when there is nothing to page after, or when an earlier short page has already
        // removed the footer. Screens that only fill lmList have an empty newsList and never page.
        if (newsList.isEmpty() || mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = params();
        // The cursor is the id of the last loaded item; for example, if the tenth item has id 41,
        // the request carries id=41.
        params.put("id", newsList.get(newsList.size() - 1).getId());
        request(params).compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {
                        if (result.getStatus() == 1) {
                            List<NewsInfoList.NewsInfo> items = result.getData() == null ? null : result.getData().getItems();
                            if (items != null) {
                                newsList.addAll(items);
                            }
                            // With PAGE_SIZE 10, a page of 7 items or a null list removes the
                            // footer and ends paging. A full page of 10 keeps the footer, so the
                            // next scroll to the end asks again.
                            if (items == null || items.size() < PAGE_SIZE) {
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, only the spinner row is hidden. The footer stays in the
                        // wrapper, so the next scroll to the end tries again.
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
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        // mProgress is set to null when the view bindings are cleared, so it is checked before
        // use.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
