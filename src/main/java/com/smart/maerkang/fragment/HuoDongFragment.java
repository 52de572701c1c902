/*
 * Activity column list that keeps NewsColumnFragment's loading, paging and click handling. It only
 * supplies HuoDongAdapter to draw each NewsInfo row.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.adapter.section.HuoDongAdapter;

import java.util.List;

/**
 * 活动栏目：活动封面大图和标题的列表，滑到底加载更多
 */
public class HuoDongFragment extends NewsColumnFragment {

    /**
     * The hasbanner flag is forwarded unchanged to init.
     */
    public static HuoDongFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new HuoDongFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new HuoDongAdapter(recyclerView, list);
    }
}
