/*
 * Lists the current user's records of one kind, chosen by the send_int extra, and opens the record
 * that is tapped. initViews reads the kind, sets up the RecyclerView with its adapter and click
 * listener, then calls loadData. loadData sends a signed request carrying the user's sid and the
 * kind, refills the shared collectList on the main thread and calls finishLoadData. finishLoadData
 * hides the progress bar, toggles the empty view and refreshes the adapter. The adapter and the
 * click listener both read collectList, so that list alone decides what is shown.
 */
package com.smart.maerkang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏(send_int 0)、评论(1)、点赞(2)、浏览历史(3); 点击打开对应内容
 */
public class MyCollectActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_empty)
    View list_empty;

    /**
     * Holds the list kind, also used as the index into my_strs2. It keeps 0 when the extra is
     * absent.
     */
    private int type = 0;
    private List<CollectList.Collect> collectList = new ArrayList<>();
    private CollectAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The same value picks the title from my_strs2 and is sent to the server as type. A value
        // outside that array's range throws when the title is looked up.
        type = getIntent().getIntExtra("send_int", 0);
        // 标题与"我的"页的入口名称相同
        titleview.setText(getResources().getStringArray(R.array.my_strs2)[type]);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectAdapter(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position can index collectList directly because getItemCount returns
                // collectList's size.
                CollectList.Collect collect = collectList.get(position);
                NewsUtil.showCollect(MyCollectActivity.this, collect, collect.getMtype(), false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // apitoken is the MD5 of the timestamp string joined to the app token, and the same time
        // value is sent next to it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        // Requires a logged-in user, because the result of getCurrentUser() is dereferenced
        // directly.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", type);
        // bindToLifecycle ties the request to this activity's lifecycle. The network call runs on
        // the io scheduler, and results arrive on the main thread, where the list and views are
        // changed.
        RetrofitHelper.UpdateuserAPI().getmylist(params)
                .compose(this.<CollectList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectList>() {
                    @Override
                    public void accept(CollectList result) throws Exception {
                        // The list is cleared before the status is checked, so a failed reply
                        // leaves an empty list and the empty view instead of stale items.
                        collectList.clear();
                        if (result.getStatus() == 1 && result.getData() != null) {
                            collectList.addAll(result.getData());
                        } else {
                            ToastHelper.showToastShort(result.getMessage());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                        // The error path also calls finishLoadData, so the progress bar is hidden
                        // and the empty view shown whether or not the request succeeds.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // The empty view is shown only when collectList has no entries after a load.
        list_empty.setVisibility(collectList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Holds no data of its own and reads the activity's collectList, so every change to that list
     * must be followed by notifyDataSetChanged, as finishLoadData does.
     */
    private class CollectAdapter extends BaseRecyclerViewAdapter {

        CollectAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            CollectList.Collect collect = collectList.get(position);
            TextView title = holder.$(R.id.item_title);
            TextView des = holder.$(R.id.item_des);
            title.setText(collect.getTitle());
            // 评论列表显示自己的评论
            des.setText(collect.getContent());
            // Empty or missing content hides the description line, so the row shows the title
            // alone instead of a blank second line.
            des.setVisibility(StringUtil.isEmpty(collect.getContent()) ? View.GONE : View.VISIBLE);
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return collectList.size();
        }
    }
}
