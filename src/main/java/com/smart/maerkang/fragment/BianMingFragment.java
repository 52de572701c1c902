/*
 * Displays a list of entries from the multi-list endpoint, with pull-to-refresh and a spinning
 * progress view. finishCreateView sets up the list and refresh layout, then starts the first load.
 * loadData signs the request with the current time and runs it on an IO thread; on the main thread
 * it refills the shared infoList, and finishLoadData then refreshes the adapter and hides the
 * loading indicators. While a pull-to-refresh is running, touches on the list are swallowed so it
 * cannot be scrolled.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.BianMingAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BianMingFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Set to true once the first load has been started.
     */
    private boolean isInit = false;
    /**
     * True only from a swipe refresh until finishLoadData; the first load does not set it, so the
     * list stays touchable during that load.
     */
    private boolean mIsRefreshing = false;

    private BianMingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<BianMingData.BianMingInfo> infoList = new ArrayList<>();

    public BianMingFragment() {

    }

    public static BianMingFragment newInstance() {
        BianMingFragment fragment = new BianMingFragment();
        fragment.setMulti(false); // 非聚合页
        return fragment;
    }


    @Override
    public void finishCreateView(Bundle state) {
        // The adapters must exist before loadData, because finishLoadData calls
        // notifyDataSetChanged on mHeaderFooterViewAdapter without a null check.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    protected void finishLoadData() {
        // 刷新完毕，停止下拉刷新动画
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The wrapping adapter is notified, not mAdapter, because the RecyclerView is attached to
        // the wrapper.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass events to the list again.
        mIsRefreshing = false;
    }


    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.bianmingfragmnet_layout;
    }


    @Override
    protected void loadData() {

        String time = DateUtil.getTempDate();

        Map<String, Object> paramsMap = new HashMap<>();
        // The token is the MD5 of the timestamp string followed by the application's apitoken, and
        // the same timestamp is sent alongside it as time.
        paramsMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        paramsMap.put("time", time);

        RetrofitHelper.getIndexAPI()
                .getmultilist(paramsMap)
                .compose(this.<BianMingData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object entity) throws Exception {
                                   if (entity != null) {
                                       BianMingData result = (BianMingData) entity;
                                       // Only a status of 1 replaces the entries. A null response
                                       // or any other status keeps the old ones, yet
                                       // finishLoadData still runs so the indicators stop.
                                       if (result.getStatus() == 1) {
                                           infoList.clear();
                                           infoList.addAll(result.getData());
                                       }
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the old entries stay and the load-failure view is
                                   // shown. hideProgressBar then runs a second time after
                                   // finishLoadData, which only hides and stops the view again.
                                   finishLoadData();
                                   showLoadFail();
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           });


    }

    @Override
    protected final void loadMoreData() {

    }

    @Override
    protected final void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares infoList, so clearing and refilling it in place is what updates the
        // rows.
        mAdapter = new BianMingAdapter(mRecyclerView,infoList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {


                                            }
                                        }
        );

        // The RecyclerView displays this header/footer wrapper, and mAdapter sits inside it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        SetRecycleNoScroll();
    }

    @Override
    protected final void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked for the whole request.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    protected final void showProgressBar() {
        // mProgress becomes null once the views are unbound, which is why it is checked here.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin(); // 设置动画
        }
    }

    @Override
    protected final void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning(); // 停止动画
        }
    }


    private void createHeadView() {


    }


    //刷新过程中屏蔽列表的触摸事件
    private void SetRecycleNoScroll(){
        // Returning true consumes the event so the RecyclerView never receives it, while false
        // lets normal scrolling go on.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing)return true;  //对滑动冲突的处理
                return false;
            }
        });
    }
}
