/*
 * A sub-column page showing lmList as a single vertical list; initList adds clicks that open the
 * tapped column and, when set, the banner header.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.smart.maerkang.adapter.section.ZhengwuAdapter;

/**
 * 政务栏目：二级栏目的图片和名称列表
 */
public class ZhengWuFragment extends SubColumnFragment {

    public static ZhengWuFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new ZhengWuFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        initList(new LinearLayoutManager(getActivity()), new ZhengwuAdapter(mRecyclerView, lmList));
    }
}
