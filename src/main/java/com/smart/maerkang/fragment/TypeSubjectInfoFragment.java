/*
 * Shows a subject page: a header with a person's photo, name and description, plus a button that
 * opens a description entry, above a paged list of news items fetched from a remote API for one
 * column id. loadData fetches the first page, takes its first item out of the list as that
 * description entry, stores the header data, and then finishLoadData fills the header and
 * refreshes the list. Scrolling to the end calls loadMoreData, which asks for the items after the
 * last shown id and appends them. A page shorter than PAGE_SIZE removes the loading footer, and a
 * later full refresh adds it back. While a pull-to-refresh runs, mIsRefreshing makes the list
 * swallow touches.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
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

public class TypeSubjectInfoFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.boss_faceimg)
    ImageView boss_faceimg;

    @BindView(R.id.boss_name)
    TextView boss_name;

    @BindView(R.id.boss_position1)
    TextView boss_position1;

    @BindView(R.id.boss_des)
    ImageView boss_des;

    // 视图控件底部的加载自动视图
    private View loadMoreView = null;

    // 监听器
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    // 每次加载的数据数目
    private final static int PAGE_SIZE = 8;
    // 上次加载数据的数量
    private int preCount = 0;

    /**
     * Set true after the first load in lazyLoad; later lazyLoad calls then only redraw through
     * finishLoadData instead of starting a new request.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData ends; the touch listener in
     * SetRecycleNoScroll returns this value.
     */
    private boolean mIsRefreshing = false;

    /**
     * Column id sent as "id" in both the first-page and load-more requests; set through
     * newInstance.
     */
    private int mLmID ;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Shared with mAdapter and changed in place, so the adapter sees every change: loadData
     * replaces the contents and loadMoreData appends.
     */
    private List<NewsInfoList.NewsInfo> newsList  = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * The first item of the first page; it is taken out of newsList and opened only from the
     * header button.
     */
    private NewsInfoList.NewsInfo des; //描述信息

    private SubjectInfo.Special special; //人物

    private boolean islazyload = true;

    private List<ColInfoList.ColInfo> colList=  new ArrayList<>();

    /**
     * Returning true consumes the touch event, so the list cannot be scrolled or tapped while a
     * refresh is running.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果正在刷新，则不需要移动事件
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView(){

        // Does nothing until a first-page response has set des.
        boss_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (des != null){
                    NewsUtil.showNewsContent(getContext(),des);
                }
            }
        });


    }

    // 创建查看更多视图
    private void createLoadMoreView() {
        // Inflated with attachToRoot false, so the wrapper adapter owns the view as a footer; it
        // stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * With isLazyLoad false, lazyLoad loads at once when the view is created instead of waiting
     * for the lazy conditions.
     */
    public static TypeSubjectInfoFragment newInstance(int id , boolean isLazyLoad) {
        TypeSubjectInfoFragment fragment = new TypeSubjectInfoFragment();
        fragment.setmLmID(id);
        fragment.setMulti(true);                                    // 打开multi-view
        fragment.setIslazyload(isLazyLoad);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The recycler and its wrapper adapter must exist before lazyLoad, because finishLoadData
        // uses mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();

        lazyLoad();
    }

    @Override
    protected void finishLoadData() {
        // 停止刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // loadMoreData removes the footer after a short last page, so a full refresh puts it back
        // and paging can start again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // If the new response has no special, the header keeps the values from the previous load.
        if (special!= null){
            if (special.getImg()!= null && special.getImg().length() > 0){
                GlideApp.with(getContext())
                        .load(special.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut375_667)
                        .dontAnimate()
                        .into(boss_faceimg);
            }
            else
            {
                // With no image, an image loaded before is cleared and the placeholder is set as
                // the background instead.
                GlideApp.with(getContext()).clear(boss_faceimg);
                boss_faceimg.setBackgroundResource(R.mipmap.defaut375_667);
            }
            boss_name.setText(special.getTitle());
            boss_position1.setText(special.getDes());
        }

        // The wrapper is notified rather than mAdapter, so footer positions stay in step with the
        // list.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        // 停止显示加载进度
        hideProgressBar();

        // 下拉刷新完成
        mIsRefreshing = false;
    }


    @Override
    protected void finishLoadMoreData() {
        // 然后通知适配器进行更改
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // The footer was made visible in onLoadMore; it is hidden again once the appended items
        // are shown.
        loadMoreView.setVisibility(View.GONE);

        // 停止显示加载进度
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_typesubject_layout;
    }

    @Override
    protected final void hideProgressBar() {

        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    // 初始化构建Recycler View
    @Override
    protected final void initRecyclerView() {
        // Tells the RecyclerView that item changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // An item is marked read, and its row redrawn, only when DBHelper.addNews reports
                // success; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }

                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });


        // Wraps the list adapter so a footer can be shown after the news rows; this must happen
        // before createLoadMoreView adds the footer.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView(); //头部视图
        createLoadMoreView(); // 最下面显示正在加载更多的视图
        // Each end-of-list trigger starts a request and shows the footer, then calls
        // resetCurrentCount on the listener.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);

                if(mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {

        // 构造颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    protected final void lazyLoad() {
        // With islazyload false, this always loads. With it true, a load starts only when
        // isFirstLoad and isViewCreated are both true and isInit is false. For example, the first
        // call after the view exists loads, then clears isFirstLoad and sets isInit. If
        // isFirstLoad and isViewCreated are true again while isInit is set, the page is only
        // redrawn with the data it already holds.
        if (islazyload && (!isFirstLoad || !isViewCreated || isInit)) {
            if (isFirstLoad && isViewCreated && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        isFirstLoad = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        // The request is signed with the MD5 of the time string followed by the app token, and the
        // time is sent alongside it.
        String time = DateUtil.getTempDate();
        HashMap<String,Object>map = new HashMap<String,Object>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time",time);
        map.put("id",mLmID);

        RetrofitHelper.getLminfolistAPI()
                .getallspecialinfolist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object rspModule) throws Exception {

                        if (rspModule != null) {
                            SubjectInfo info = (SubjectInfo) rspModule;
                            if (info.getStatus() == 1) {
                                if (info.getData() != null && info.getData().getItems() != null) {
                                    // The list is replaced only when status is 1 and items are
                                    // present; otherwise the old items stay on screen.
                                    newsList.clear();
                                    newsList.addAll(NewsUtil.isRead(info.getData().getItems()));
                                    // For example, a page of 9 items sets des to item 0 and leaves
                                    // 8 rows in the list.
                                    if (newsList.size() > 0){
                                        des = newsList.get(0);
                                        newsList.remove(0);
                                    }

                                }
                            }

                            if (info.getStatus() == 1) {
                                if (info.getData() != null && info.getData().getSpecial() != null) {
                                    special = info.getData().getSpecial();
                                }
                            }
                        }
                        // Runs for null and non-1 responses too, and the error path below does the
                        // same, so the refresh spinner and progress always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    // 加载更多
    @Override
    protected final void loadMoreData() {
        // The last item's id is needed as the paging cursor, so no request is made when the list
        // is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            // The id of the last loaded item; the server returns the items that follow it.
            map.put("infoid", newsList.get(newsList.size() - 1).getId());
            map.put("id", mLmID);

            RetrofitHelper.getLminfolistAPI()
                    .getallspecialinfomore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object rspModule) throws Exception {
                            if (rspModule != null) {
                                NewsInfoList list = (NewsInfoList) rspModule;
                                if (list.getStatus() == 1) {
                                    // A status-1 response with no data is treated as the end of
                                    // the list.
                                    if (list.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // With PAGE_SIZE 8, a reply of 5 items removes the footer
                                        // but still appends the 5; a reply of 8 keeps the footer
                                        // for another page.
                                        if (list.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(list.getData()));
                                    }
                                }
                            }
                            // Called for every successful emission, including null or non-1
                            // responses, so the footer and progress are hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and progress are hidden, the list is left as
                            // it was, and the footer stays attached for another try.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback hides the footer and progress as well.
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
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
