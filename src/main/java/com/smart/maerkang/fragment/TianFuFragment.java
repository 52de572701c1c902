/*
 * Shows a vertical list of sub-columns for one column id, with an optional banner header whose
 * entries come from the same response. finishCreateView builds the list and the pull-to-refresh
 * handler, then calls lazyLoad, which decides whether loadData runs. loadData sends the column id
 * and the banner flag, refills lmList and bannerList in place on the main thread, and
 * finishLoadData rebuilds the banner, stops the spinners and redraws the list. The adapter and the
 * banner keep the same two list objects, which is why both are cleared and refilled rather than
 * replaced.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.TianfuAdapter;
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
import java.util.Map;

public class TianFuFragment extends RxLazyFragment {

    /**
     * Set by TianFuFragment_ViewBinding and set back to null by its unbind, so they are null
     * before binding and after unbinding.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;


    private final static int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Sent as the lmid request parameter; newInstance sets it before any load.
     */
    private int mLmID = 0;
    /**
     * Marks that the first load has started, so lazyLoad does not start it again.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;

    private TianfuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Holds the BannerInfo entries from the response, typed as Object for BannerView.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> lmList = new ArrayList<>();

    /**
     * While mIsRefreshing is true, onTouch returns true and consumes every touch, so the list
     * cannot be scrolled until finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private View headView = null;
    private BannerView bannerView = null;

    /**
     * Must run after mHeaderFooterViewAdapter is created, because the header is added to that
     * wrapper.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);

        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // 16:9 banner: a 720 px wide screen gives a height of 720*9/16 = 405 px.
        LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        bannerView.setLayoutParams(lp);

        //设置滚动时间
        bannerView.delayTime(5)
                //自定义ItemView的点击事件(一般为处理跳转)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null){
                            // The cast holds because bannerList is filled only from the response's
                            // banner list.
                            BannerInfoList.BannerInfo banner_data =(BannerInfoList.BannerInfo)entity;
                            NewsUtil.showBannerContent(getActivity(),banner_data);
                        }
                    }
                })
                //banner itemView的创建逻辑
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate( Object entity ) {
                        BannerInfoList.BannerInfo banner_data =(BannerInfoList.BannerInfo)entity;
                        NewsBannerItemView view =new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                        view.attachEntity(banner_data);
                        return view;
                    }
                });
        //build()为结束标志,其他为设置说明
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView );
    }


    private boolean islazyload = true;
    private boolean hasbanner = true;

    /**
     * A hasbanner value of 1 turns the banner on, and any other value turns it off.
     */
    public static TianFuFragment newInstance(int lmid,boolean islazyload,int hasbanner) {
        TianFuFragment f = new TianFuFragment();
        f.setmLmID(lmid);
        f.setMulti(true);
        f.setIslazyload(islazyload);
        if (1 == hasbanner)
            f.setHasbanner(true);
        else
            f.setHasbanner(false);
        return f;
    }

    /**
     * Only redraws the list; it needs initRecyclerView to have run first, or
     * mHeaderFooterViewAdapter is still null.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 子类需要在此方法中调用 initRecyclerView
     * 视图创建完成事件
     */
    @Override
    public void finishCreateView(Bundle state) {
        // The adapters are set up before lazyLoad, because the request callbacks use them through
        // finishLoadData.
        initRecyclerView();
        initRefreshLayout();
        this.isViewCreated = true;
        this.lazyLoad();
    }

    /**
     * 数据加载完成事件
     */
    @Override
    protected void finishLoadData() {
        // Without a banner, bannerView is null, so the flag check must come first.
        if (hasbanner)
            bannerView.build(bannerList);

        // Stops the swipe spinner only when a pull-to-refresh turned it on.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * 加载更多数据完成事件
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    protected final void hideProgressBar() {
        // Does nothing when the progress view is not bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares lmList with loadData, so refilling the list and notifying the wrapper
        // updates the rows.
        mAdapter = new TianfuAdapter(mRecyclerView, lmList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // The position is used as a direct index into lmList, which assumes it does not
                // count the header.
                NewsUtil.showLMActivity(getActivity(),lmList.get(position));
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The header and bannerView exist only when hasbanner is set.
        if (hasbanner) {
            createHeadView();

        }
        SetRecycleNoScroll();
    }

    /**
     * 初始化RefreshLayout
     */
    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks touches, then reloads the whole list; the circle progress view is not
                // shown for a refresh.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * 是否需要懒加载
     */
    public boolean islazyload() {
        return islazyload;
    }

    /**
     * 懒加载
     */
    @Override
    protected final void lazyLoad() {
        // The first load happens once, when isViewCreated and isVisibleToUser are both set and
        // isInit is false. A repeat call in that state only re-runs finishLoadData.
        if (this.islazyload()) {
            if (!this.isViewCreated || !this.isVisibleToUser || this.isInit) {
                if (this.isViewCreated && this.isVisibleToUser && this.isInit) {
                    finishLoadData();
                }
            } else {
                showProgressBar();
                loadData();
                // Clearing isViewCreated and setting isInit stop another first load; a later call
                // only re-runs finishLoadData when isViewCreated is set again.
                this.isViewCreated = false;
                this.isInit = true;
            }
        } else {
            // In non-lazy mode, every call sends a request.
            showProgressBar();
            loadData();
            this.isViewCreated = false;
            isInit = true;
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {

        String tempDate = DateUtil.getTempDate();

        Map<String, Object> params = new HashMap<>();
        // The token is the MD5 of tempDate followed by the app's API token, and the same tempDate
        // is sent as time.
        params.put("apitoken",StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time",tempDate);
        params.put("lmid",mLmID);
        // haslist is always 0; hasbanner is sent as 1 or 0 from the same flag that decides whether
        // the header exists.
        params.put("haslist",0);
        if (hasbanner) {
            params.put("hasbanner",1);
        }else{
            params.put("hasbanner",0);
        }


        // The subscription is tied to the fragment's lifecycle; the request runs on the IO
        // scheduler and the results arrive on the main thread.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // With status 1 and data present, each list is emptied and then filled
                        // only if its part of the data is not null; a null data field empties
                        // both; a null response or another status keeps the old lists.
                        if (o != null){
                            LmInforList lmInforList = (LmInforList)o;
                            if (lmInforList.getStatus() == 1){
                                if (lmInforList.getData() != null){
                                    lmList.clear();
                                    if (lmInforList.getData().getLmlist() != null)
                                        lmList.addAll(lmInforList.getData().getLmlist());

                                    bannerList.clear();
                                    if (lmInforList.getData().getBanner() != null)
                                    bannerList.addAll(lmInforList.getData().getBanner());
                                } else {
                                    lmList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Both the success path and the error path end here, so the spinners stop
                        // and the touch block is cleared on either.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // After an error the earlier rows and banner stay and are drawn again.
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
     * 加载更多数据
     * 移除
     */
    @Override
    protected final void loadMoreData() {
    }



    public boolean isHasbanner() {
        return hasbanner;
    }

    /**
     * Read by initRecyclerView and loadData, so it must be set before the view is created to take
     * full effect.
     */
    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * 显示加载进度
     */
    @Override
    protected final void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Takes effect on the next loadData, since the value is read only when a request is built.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
