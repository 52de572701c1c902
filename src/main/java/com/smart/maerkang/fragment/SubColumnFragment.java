/*
 * Base for pages that list the sub-columns of one column. loadData asks getsublmlist for the
 * column's children and, when hasbanner is set, its banners; on success it replaces lmList and
 * bannerList in place. Subclasses only choose a layout manager and an adapter over lmList, usually
 * through initList, which adds click-to-open and the banner header. finishLoadData runs after a
 * reply and after an error alike.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.NewsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目的二级栏目页：getsublmlist取二级栏目(和可选的轮播图)，点击按栏目打开；
 * 子类在initRecyclerView里给出列表的布局和适配器
 */
public abstract class SubColumnFragment extends ColumnFragment {

    /**
     * The subclasses' adapters hold this same list object, so it is cleared and refilled rather
     * than reassigned.
     */
    protected List<LmInforList.LmData> lmList = new ArrayList<>();

    /**
     * 子类在initRecyclerView里调用：以给定的布局和lmList的适配器显示，带轮播时加轮播头
     */
    protected void initList(RecyclerView.LayoutManager layoutManager, BaseRecyclerViewAdapter adapter) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getActivity(), lmList.get(position));
            }
        });
        HeaderFooterViewAdapter headerFooterViewAdapter = new HeaderFooterViewAdapter(adapter);
        mRecyclerView.setAdapter(headerFooterViewAdapter);
        if (hasbanner) {
            headerFooterViewAdapter.addHeaderView(createBannerView());
        }
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = signedParams();
        params.put("lmid", mLmID);
        params.put("haslist", 0);
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {
                        // On a status other than 1, the old lists are kept as they were and only
                        // the load is finished.
                        if (result.getStatus() == 1) {
                            lmList.clear();
                            bannerList.clear();
                            // Each part is checked on its own, so a reply with columns but no
                            // banner still fills lmList and leaves bannerList empty.
                            if (result.getData() != null && result.getData().getLmlist() != null) {
                                lmList.addAll(result.getData().getLmlist());
                            }
                            if (result.getData() != null && result.getData().getBanner() != null) {
                                bannerList.addAll(result.getData().getBanner());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error shows the failure notice and then ends the load the same way a
                        // reply does.
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }
}
