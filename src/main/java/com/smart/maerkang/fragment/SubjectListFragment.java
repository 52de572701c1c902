/*
 * Shows a two-column grid of subjects fetched in one request, with an optional banner header that
 * shows the first three subjects or fewer. finishCreateView builds the grid and the
 * pull-to-refresh handler, then calls lazyLoad, which decides whether loadData runs. loadData
 * fetches on an IO thread and refills subjectList and bannerList on the main thread, then calls
 * finishLoadData to rebuild the banner, stop the spinners and redraw the list. The adapter and the
 * banner keep the same two list objects, so both lists are cleared and refilled in place and never
 * replaced. There is no paging.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.SubjectListAdapter;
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

/**
 * Uses the isViewCreated and isVisibleToUser flags and bindToLifecycle inherited from
 * RxLazyFragment.
 */
public class SubjectListFragment extends RxLazyFragment {
    /**
     * The three bound views are set by SubjectListFragment_ViewBinding and set back to null by its
     * unbind, so they are null before binding and after unbinding.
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
     * Set once the first load has started, so lazyLoad does not send the first request again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is true, the touch
     * listener swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    private SubjectListAdapter mAdapter = null;
    /**
     * Wraps mAdapter so a header can sit above the grid; the RecyclerView holds this wrapper, so
     * change notices go to it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Typed as Object because BannerView takes plain entities; loadData fills it only with Subject
     * objects taken from subjectList.
     */
    private List<Object> bannerList = new  ArrayList<>();
    private List<SubjectContent.Subject> subjectList = new  ArrayList<>();



    /**
     * Returning true from onTouch consumes the event, so the list cannot be touched or scrolled
     * during a refresh; returning false lets the RecyclerView handle the touch as usual.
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
     * Both stay null when hasbanner is false, which is why every use of bannerView checks
     * hasbanner first.
     */
    private View headView = null;
    private BannerView bannerView = null;
    /**
     * Needs mHeaderFooterViewAdapter to exist already, so it must run after the wrapper is created
     * in initRecyclerView.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);

        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // Gives the banner a 16:9 shape; for a screen 1080 px wide, the height is 1080*9/16 = 607
        // px after integer division.
        LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        bannerView.setLayoutParams(lp);

        //设置滚动时间
        bannerView.delayTime(5)
                //自定义ItemView的点击事件(一般为处理跳转)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null){
                            // Banner entries are the Subject objects copied from subjectList in
                            // loadData, so this cast holds as long as bannerList is filled only
                            // there.
                            SubjectContent.Subject subjectInof = (SubjectContent.Subject)entity;
                            NewsUtil.GoTypeinforActivity(getContext(),subjectInof.getId(),"SubjectFragment",subjectInof.getTitle(),1);
                        }
                    }
                })
                //banner itemView的创建逻辑
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate( Object entity ) {
                        // Called for each entry of the list passed to build, with the same Subject
                        // cast as the click handler.
                        SubjectContent.Subject subjectInof = (SubjectContent.Subject)entity;
                        NewsBannerItemView view =new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                        view.attachEntity_Subject(subjectInof);
                        return view;
                    }
                });
        //build()为结束标志,其他为设置说明
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView );
    }

    private void createLoadMoreView() {
        // 不分页加载,无需底部加载更多视图
    }


    private boolean islazyload = true;
    private boolean hasbanner = true;
    /**
     * Any hasbanner value other than 1 turns the banner off; the flag must be set here because
     * initRecyclerView reads it when the view is created.
     */
    public static SubjectListFragment newInstance(boolean islazyload,int hasbanner) {
        SubjectListFragment f = new SubjectListFragment();
        f.setMulti(false);
        f.setIslazyload(islazyload);
        if (1 == hasbanner)
            f.setHasbanner(true);
        else
            f.setHasbanner(false);
        return f;
    }

    /**
     * 子类需要在此方法中调用 initRecyclerView
     * 视图创建完成事件
     */
    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before lazyLoad, because the response callbacks end in
        // finishLoadData, which uses mHeaderFooterViewAdapter and, when hasbanner is set,
        // bannerView.
        initRecyclerView();
        initRefreshLayout();
        // This marks the view as created. lazyLoad starts the first load only when this flag and
        // isVisibleToUser are both set and isInit is still false.
        this.isViewCreated = true;
        this.lazyLoad();
    }

    /**
     * 数据加载完成事件
     */
    @Override
    protected void finishLoadData() {
        // Rebuilds the banner from the refilled bannerList; the hasbanner check keeps this away
        // from bannerView when it is null.
        if (hasbanner)
        bannerView.build(bannerList);

        // Only a pull-to-refresh turns on the swipe spinner, so after a first load this check
        // finds nothing to stop.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches on the list work again once the new data has been drawn.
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
        // The null check covers calls made before the views are bound or after unbind.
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
        // The grid uses two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the same subjectList object that loadData refills, so one
        // notifyDataSetChanged on the wrapper is enough to show new items.
        mAdapter = new SubjectListAdapter(mRecyclerView, subjectList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // position is used directly as an index into subjectList, so it is assumed to be
                // relative to the inner adapter and not to count the header.
                NewsUtil.GoTypeinforActivity(getContext(),subjectList.get(position).getId(),"SubjectFragment",subjectList.get(position).getTitle(),1);

            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Without a banner no header is added, and the grid starts at the top of the list.
        if (hasbanner)
        createHeadView();
        createLoadMoreView();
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
                // Set before the request so the list ignores touches until finishLoadData clears
                // the flag; a refresh shows only the swipe spinner, not the circle progress view.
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
        // In lazy mode, the first load runs once, when the view exists and is visible, and it
        // has not run before. A later call with all three flags set only re-runs finishLoadData
        // and makes no request. In non-lazy mode, every call loads.
        if (this.islazyload()) {
            // Example: finishCreateView calls this while the fragment is hidden, so
            // isVisibleToUser is false and nothing happens; a later call once the fragment is
            // visible passes the check and loads.
            if (!this.isViewCreated || !this.isVisibleToUser || this.isInit) {
                if (this.isViewCreated && this.isVisibleToUser && this.isInit) {
                    finishLoadData();
                }
            } else {
                showProgressBar();
                loadData();
                // Clearing isViewCreated stops the first-load branch from starting a second request.
                this.isViewCreated = false;
                this.isInit = true;
            }
        } else {
            // With lazy loading off, every call shows the progress view and sends a new request,
            // whatever the flags are.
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

        // The same tempDate is used for the time parameter and inside the token hash, so both come
        // from one reading.
        String tempDate = DateUtil.getTempDate();

        Map<String, Object> params = new HashMap<>();
        // apitoken is the MD5 of the time string followed by the application's API token.
        params.put("apitoken",StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time",tempDate);

        // bindToLifecycle ties the subscription to the fragment's lifecycle; the work runs on the
        // IO scheduler and the results arrive on the main thread, where the lists and views are
        // changed.
        RetrofitHelper.getLminfolistAPI().getspeciallist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response or a status other than 1 leaves both lists as they were;
                        // a null data field empties both lists.
                        if (o != null){
                            SubjectContent subjectContent = (SubjectContent)o;
                            if (subjectContent.getStatus() == 1){
                                if (subjectContent.getData() != null){
                                    subjectList.clear();
                                    if (subjectContent.getData() != null){
                                        subjectList.addAll(subjectContent.getData());
                                        bannerList.clear();
                                        // The banner repeats the first three subjects or fewer,
                                        // and the grid still shows all of them; with 5 subjects
                                        // the banner gets items 0, 1 and 2 and the grid gets all
                                        // 5; with none the banner is empty.
                                        if (subjectList.size() >= 3){
                                            bannerList.add(subjectList.get(0));
                                            bannerList.add(subjectList.get(1));
                                            bannerList.add(subjectList.get(2));
                                        } else if (subjectList.size() == 2){
                                            bannerList.add(subjectList.get(0));
                                            bannerList.add(subjectList.get(1));
                                        } else if (subjectList.size() == 1){
                                            bannerList.add(subjectList.get(0));
                                        }
                                    } else {
                                        subjectList.clear();
                                        bannerList.clear();
                                    }
                                } else {
                                    bannerList.clear();
                                    subjectList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so the spinners stop and
                        // touches are allowed again on either path.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the lists keep their earlier contents, and the view is drawn
                        // again from them.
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
     * Has an effect only before the view is created, because initRecyclerView decides there
     * whether to build the header.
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
        // Does nothing when the progress view is not bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
