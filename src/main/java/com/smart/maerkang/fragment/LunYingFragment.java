/*
 * Column page that keeps NewsColumnFragment's loading, paging and read marking but draws rows with
 * LunYingAdapter in a two-column grid.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.adapter.section.LunYingAdapter;

import java.util.List;

/**
 * 论营栏目：两列的封面和标题，滑到底加载更多
 */
public class LunYingFragment extends NewsColumnFragment {

    public static LunYingFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new LunYingFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new LunYingAdapter(recyclerView, list);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it fits the return type that the base
     * class also hands to enableLoadMore.
     */
    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }
}
