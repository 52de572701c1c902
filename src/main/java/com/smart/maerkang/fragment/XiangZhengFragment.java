/*
 * A sub-column page that shows the entries of lmList in a three-column grid through initList,
 * which also adds click-to-open and the optional banner header.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.smart.maerkang.adapter.section.XiangZhenGridViewAdapter;

/**
 * 乡情栏目：二级栏目的圆角图片三列宫格
 */
public class XiangZhengFragment extends SubColumnFragment {

    public static XiangZhengFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new XiangZhengFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        initList(new GridLayoutManager(getActivity(), 3), new XiangZhenGridViewAdapter(mRecyclerView, lmList));
    }
}
