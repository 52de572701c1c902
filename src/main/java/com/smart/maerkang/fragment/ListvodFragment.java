/*
 * Video column page that replaces the inherited list setup with a two-column GridLayoutManager and
 * a VodGirdAdapter over the inherited lmList.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.smart.maerkang.adapter.section.VodGirdAdapter;

/**
 * 视频列表栏目：各视频栏目两列宫格
 */
public class ListvodFragment extends SubColumnFragment {

    public static ListvodFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new ListvodFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        initList(new GridLayoutManager(getActivity(), 2), new VodGirdAdapter(mRecyclerView, lmList));
    }
}
