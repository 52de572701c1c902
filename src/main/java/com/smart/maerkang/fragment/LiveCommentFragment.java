/*
 * Lists comments for one live channel in pages, using a BaseQuickAdapter with load-more. setmLmID
 * stores the channel id and reloads once the view exists, and finishCreateView builds the adapter
 * and loads the first page. Each later page is requested with the id of the last comment held,
 * sent as plid, and a reply shorter than PAGE_SIZE ends paging. Both paths fill the shared mList,
 * which only a first-page reply clears.
 */
package com.smart.maerkang.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道的直播评论列表, 滚到底部加载更多
 */
public class LiveCommentFragment extends RxLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * A reply with fewer comments than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private int mLmID;
    private List<CommentList.Comment> mList = new ArrayList<>();
    private BaseQuickAdapter<CommentList.Comment, BaseViewHolder> mAdapter;

    /**
     * 设置频道id; 视图已建好时重新载入评论
     */
    public void setmLmID(int id) {
        // isViewCreated guards loadData, which needs the mAdapter made in finishCreateView. Before
        // that, only the id is kept, and finishCreateView loads with it.
        mLmID = id;
        if (isViewCreated) {
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_comment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        PowerfulRecyclerView recyclerView = (PowerfulRecyclerView) getView().findViewById(R.id.live_comment_recycle);
        mAdapter = new BaseQuickAdapter<CommentList.Comment, BaseViewHolder>(R.layout.item_live_comment, mList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentList.Comment item) {
                // Null names and contents become empty strings before they reach setText.
                helper.setText(R.id.live_comment_name, item.getUsername() == null ? "" : item.getUsername());
                // Comment time is in seconds and is scaled to milliseconds. The 1000L makes the
                // product a long, so large values do not overflow int.
                helper.setText(R.id.live_comment_time, DateUtil.getDate(item.getTime() * 1000L));
                helper.setText(R.id.live_comment_content, item.getContent() == null ? "" : item.getContent());
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Load-more is tied to this recycler view, and the empty layout shows while mList has no
        // comments.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        loadData();
    }

    @Override
    protected void loadData() {
        load(null);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no comments held there is no last id to page from, so the request is ignored.
        if (mList.size() > 0) {
            // The last comment's id, turned into a String, is the plid cursor for the next page.
            load("" + mList.get(mList.size() - 1).getId());
        }
    }

    /**
     * 载入一页评论: plid为null时是第一页, 否则是该评论之后的一页
     */
    private void load(final String plid) {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", mLmID);
        if (plid != null) {
            map.put("plid", plid);
        }
        RetrofitHelper.getLiveAPI()
                .getlivecomment(map)
                .compose(this.<CommentList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList bean) throws Exception {
                        // Only a first-page load replaces the list; later pages append to it.
                        if (plid == null) {
                            mList.clear();
                        }
                        if (bean.getStatus() == 1 && bean.getData() != null) {
                            mList.addAll(bean.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        // Example: a page of 10 keeps paging open, while 7 items or a null list
                        // call loadMoreEnd.
                        if (bean.getData() == null || bean.getData().size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a failed first page shows the failure view. A failed later page
                        // just completes the load-more so it stays available.
                        if (plid == null) {
                            showLoadFail();
                        }
                        mAdapter.loadMoreComplete();
                    }
                });
    }
}
