/*
 * Base for column pages that show a paged news list inside ColumnFragment. initRecyclerView asks
 * the subclass for a layout manager and adapter over the shared newsList, wraps the adapter in a
 * HeaderFooterViewAdapter and turns on load-more. loadData then sends a signed request with lmid
 * and replaces the list via showList. loadMoreData sends the last item's id as a cursor, appends
 * the reply and reports its size to pageLoaded. Subclasses change the look through createAdapter
 * and createLayoutManager and the endpoints through requestList and requestMore.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.NewsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目的新闻列表：第一页getlm_infolist，滑到底以最后一条的id取下一页；
 * 点击记为已读、标题置灰并打开
 */
public abstract class NewsColumnFragment extends ColumnFragment {

    /*
     * 一页不足这么多条即已到底
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Shared by the adapter and both loaders, and only ever changed in place.
     */
    protected List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * 列表的适配器
     */
    protected abstract BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list);

    /**
     * 列表的布局，默认单列
     */
    protected LinearLayoutManager createLayoutManager() {
        // Typed as LinearLayoutManager because initRecyclerView also hands it to enableLoadMore.
        return new LinearLayoutManager(getActivity());
    }

    /**
     * 第一页的请求
     */
    protected Observable<NewsInfoList> requestList(HashMap<String, Object> params) {
        return RetrofitHelper.getLminfolistAPI().getlm_infolist(params);
    }

    /**
     * 下一页的请求，params含lmid和最后一条的id
     */
    protected Observable<NewsInfoList> requestMore(HashMap<String, Object> params) {
        return RetrofitHelper.getLminfolistAPI().getlm_infolistmore(params);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter adapter = createAdapter(mRecyclerView, newsList);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read only when it was unread and DBHelper.addNews returns
                // true, and only then is its row redrawn. The article opens in either case.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The RecyclerView gets the wrapper, not the subclass adapter, and enableLoadMore receives
        // that wrapper with the same layout manager used above.
        HeaderFooterViewAdapter headerFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(headerFooterViewAdapter);
        enableLoadMore(headerFooterViewAdapter, layoutManager);
    }

    @Override
    protected void loadData() {
        // lmid is added on each request, so the page follows the current mLmID.
        HashMap<String, Object> params = signedParams();
        params.put("lmid", mLmID);
        requestList(params)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList result) throws Exception {
                        // A status other than 1 leaves the list as it was, but finishLoadData
                        // still runs.
                        if (result.getStatus() == 1) {
                            showList(result.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the failure view and then finishLoadData both run.
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    /**
     * 换成新取回的第一页
     */
    protected void showList(List<NewsInfoList.NewsInfo> items) {
        // The list is cleared even when items is null, so a successful reply with no data empties
        // the page. Items are added as returned by NewsUtil.isRead, the same step loadMoreData
        // uses.
        newsList.clear();
        if (items != null) {
            newsList.addAll(NewsUtil.isRead(items));
        }
    }

    @Override
    protected void loadMoreData() {
        // With nothing loaded there is no last id to page from, so load-more ends at once.
        if (newsList.size() == 0) {
            finishLoadMoreData();
            return;
        }
        HashMap<String, Object> params = signedParams();
        params.put("lmid", mLmID);
        // The cursor is the id of the last item held.
        params.put("id", newsList.get(newsList.size() - 1).getId());
        requestMore(params)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList result) throws Exception {
                        if (result.getStatus() == 1) {
                            // A null data list counts as an empty page. Example: 5 items are
                            // appended and pageLoaded gets (5, 8), and 0 or 5 are both below
                            // PAGE_SIZE.
                            List<NewsInfoList.NewsInfo> items = result.getData() == null
                                    ? new ArrayList<NewsInfoList.NewsInfo>() : result.getData();
                            newsList.addAll(NewsUtil.isRead(items));
                            pageLoaded(items.size(), PAGE_SIZE);
                        } else {
                            // A failed status or a network error only ends the current load-more,
                            // and nothing is appended.
                            finishLoadMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                });
    }
}
