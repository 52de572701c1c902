/*
 * Shows a header with two image buttons above a two-column grid of column entries, and fills both
 * from two API requests that loadData starts together. finishCreateView builds the grid adapter
 * first, wraps it in a header adapter, attaches the header, and only then starts loading, because
 * loadData's callbacks notify that adapter. A swipe refresh sets mIsRefreshing, which blocks touch
 * scrolling until finishLoadData clears it when the live-list request ends. The grid adapter reads
 * lmList directly, and the header's second button reads mlist at the moment it is tapped.
 */
package com.smart.maerkang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LiveList.Liveinfor;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.ShiTingLmData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.LiveActivity;
import com.smart.maerkang.activity.RadioPlayActivity;
import com.smart.maerkang.adapter.section.LiveVodAdapter;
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

/**
 * Grid of column entries (lmList) under a header with two image buttons; live items from the API
 * are kept in mlist and only used by the header's second button.
 */
public class LivelistFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Becomes true once finishCreateView has built the views and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while true, the grid's touch listener
     * swallows touches.
     */
    private boolean mIsRefreshing = false;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LiveVodAdapter mGirdadapter;
    private List<LmInforList.LmData> lmList = new ArrayList<>();
    private View centerView = null;

    private ImageView lm;
    private ImageView vod;
    private List<Liveinfor> mlist = new ArrayList<Liveinfor>();
    /**
     * Returning true from onTouch consumes the event, so the grid cannot be scrolled by touch
     * while mIsRefreshing is true; otherwise the RecyclerView handles touches normally.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public static LivelistFragment newInstance() {
        LivelistFragment fragment = new LivelistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Inflates the header without attaching it so that the header adapter can own it; this must
     * run after initRecyclerView creates mHeaderFooterViewAdapter, because the last step adds the
     * view to that adapter.
     */
    private void createHeadView() {
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.livetop_layout, mRecyclerView, false);
        lm = (ImageView) centerView.findViewById(R.id.live_lm);
        vod = (ImageView) centerView.findViewById(R.id.live_vod);

        lm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsUtil.GoTypeinforActivity(getContext(), 10, "LiveHuoDongFragment", "活动直播", 0);
            }
        });

        vod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the live list holds at least one item. The first item's type
                // picks the player: type 11 opens LiveActivity, type 12 opens RadioPlayActivity,
                // and any other first type opens nothing.
                if (mlist != null && mlist.size() > 0) {
                    if (mlist.get(0).getCtype() == 11) {
                        // Keeps only items of the first item's type, in their original order; for
                        // example, types [11,12,11] give a list of the first and third items.
                        List<Liveinfor> tvlist = new ArrayList<Liveinfor>();
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getCtype() == 11) {
                                tvlist.add(mlist.get(i));
                            }
                        }
                        // The start index is the last position in the filtered list whose id
                        // equals the first item's id; since the first item sits at index 0, this
                        // is 0 unless a later item shares that id.
                        int position = 0;
                        for (int i = 0; i < tvlist.size(); i++) {
                            if (mlist.get(0).getId() == tvlist.get(i).getId()) {
                                position = i;
                            }
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LiveActivity.class);
                        intent.putExtra("send_int", position);
                        // The TV branch uses the keys send_int and send_object, while the radio
                        // branch below uses index and bean.
                        intent.putExtra("send_object", (Serializable) tvlist);
                        startActivity(intent);
                    } else if (mlist.get(0).getCtype() == 12) {
                        List<Liveinfor> radiolist = new ArrayList<Liveinfor>();

                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getCtype() == 12) {
                                radiolist.add(mlist.get(i));
                            }
                        }
                        int position = 0;
                        for (int i = 0; i < radiolist.size(); i++) {
                            if (mlist.get(0).getId() == radiolist.get(i).getId()) {
                                position = i;
                            }
                        }
                        Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                        intent.putExtra("index", position);
                        intent.putExtra("bean", (Serializable) radiolist);
                        startActivity(intent);
                    }

                }

            }
        });

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters here: initRecyclerView creates the header adapter that createHeadView and
        // both load callbacks use, so it must come before loadData.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * 完成数据加载
     */
    @Override
    protected void finishLoadData() {
        // Stops the swipe spinner only when a refresh gesture started it; the null check covers
        // the view field having been cleared by unbinding.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Redraws the header and the grid through the wrapping adapter, so adapter positions
        // include the header row.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this flag lets touch scrolling reach the grid again.
        mIsRefreshing = false;
    }

    /**
     * 完成加载更多数据
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    /**
     * fragment layout ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * 隐藏进度条
     */
    @Override
    final protected void hideProgressBar() {
        // mProgress can be null once the bindings are cleared, so both progress methods check it
        // before touching the view.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 初始化列表视图
     */
    @Override
    final protected void initRecyclerView() {
        // Two-column grid; lmList is shared with LiveVodAdapter and filled by loadData's
        // getsublmdb request.
        mRecyclerView.setHasFixedSize(true);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);

        mGirdadapter = new LiveVodAdapter(mRecyclerView, lmList);

        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The entry's type picks the target screen: 0 opens a ListvodFragment page and 1
                // opens a FragmentColNews page, each given the entry's id and its name as title;
                // any other type ignores the tap.
                if (lmList.get(position).getType() == 0) {
                    NewsUtil.GoTypeinforActivity(getContext(), lmList.get(position).getId(), "ListvodFragment", lmList
                            .get(position).getName(), 1);
                } else if (lmList.get(position).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), lmList.get(position).getId(), "FragmentColNews", lmList.get(
                            position).getName(), 1);
                }
            }

        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // 设置头部视图
        createHeadView();

        // 设置加载更多视图
        createLoadMoreView();
        SetRecycleNoScroll();// 刷新时禁止触摸滚动
    }

    /**
     * 初始化刷新视图
     */
    @Override
    final protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so touches are blocked at once; finishLoadData resets it
                // whether the live-list request succeeds or fails.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * 在这里实现Fragment数据的缓加载
     */
    @Override
    protected void loadData() {
        // Both requests share one parameter map: time is the date string, and apitoken is the MD5
        // of that same string followed by the application's API token, so both values must come
        // from the same date.
        String date = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<String, String>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);

        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the io scheduler and its callbacks run on the main thread, where views and the shared
        // lists may be touched.
        RetrofitHelper.getLiveAPI().getList(map).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object response) throws Exception {
                // A null response leaves the previous live list in place; otherwise the response
                // data replaces the list wholesale.
                if (null != response) {
                    mlist.clear();
                    mlist.addAll(((LiveList) response).getData());
                }
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On failure, the old live list is kept but the loading state is still closed out,
                // so a refresh does not leave touches blocked.
                hideProgressBar();
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // After a success, completion only hides the progress bar again, because
                // finishLoadData already ran in the success callback.
                hideProgressBar();
            }
        });
        //点播栏目宫格
        RetrofitHelper.getLminfolistAPI().getsublmdb(map).compose(this.<ShiTingLmData>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShiTingLmData>() {
            @Override
            public void accept(ShiTingLmData response) throws Exception {
                // The grid is emptied first, so a response whose status is not 1, or whose data is
                // null, leaves the grid showing only the header.
                lmList.clear();
                if (response.getStatus() == 1 && response.getData() != null) {
                    lmList.addAll(response.getData());
                }
                // This request never calls finishLoadData, so it neither stops the refresh spinner
                // nor clears mIsRefreshing; those depend on the live-list request alone.
                mHeaderFooterViewAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            // Errors here are ignored, which leaves the grid with whatever entries it held before.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }

    @Override
    final protected void loadMoreData() {
    }

    /**
     * 显示进度条
     */
    @Override
    final protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
