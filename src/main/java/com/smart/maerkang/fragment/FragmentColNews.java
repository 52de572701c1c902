/*
 * News list of one column, drawn with NewsLinerAdapter, with an optional header carousel of the
 * column's banners. NewsColumnFragment does the shared list setup; this class supplies the
 * adapter, the request for more pages and loadData. loadData fetches the column's items and
 * banners with signed parameters, passes the items to showList, refills bannerList and ends in
 * finishLoadData.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 栏目新闻列表：栏目的文章(getlminfolist，带轮播时含栏目轮播图)，滑到底加载更多
 */
public class FragmentColNews extends NewsColumnFragment {

    public static FragmentColNews newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new FragmentColNews(), lmid, islazyload, hasbanner);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new NewsLinerAdapter(recyclerView, list);
    }

    @Override
    protected void initRecyclerView() {
        // The base class builds the list and sets its adapter first; the header goes onto that
        // adapter, which must be a HeaderFooterViewAdapter for the cast.
        super.initRecyclerView();
        if (hasbanner) {
            ((HeaderFooterViewAdapter) mRecyclerView.getAdapter()).addHeaderView(createBannerView());
        }
    }

    @Override
    protected Observable<NewsInfoList> requestMore(HashMap<String, Object> params) {
        return RetrofitHelper.getLminfolistAPI().getNewsMoreList(params);
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = signedParams();
        params.put("lmid", mLmID);
        // Sends the carousel flag as 1 or 0, asking the server whether to include banners.
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {
                        if (result.getStatus() == 1 && result.getData() != null) {
                            showList(result.getData().getItems());
                            // bannerList is replaced only on a good response; a failed one keeps
                            // the old carousel items.
                            bannerList.clear();
                            if (result.getData().getBanner() != null) {
                                bannerList.addAll(result.getData().getBanner());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error the fail state is shown and loading still ends, so the
                        // indicators stop.
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }
}
