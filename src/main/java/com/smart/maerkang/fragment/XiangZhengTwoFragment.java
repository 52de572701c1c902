/*
 * Like the three-column sub-column page, but with two columns per row; loading, clicks and the
 * banner header all come from SubColumnFragment through initList.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.smart.maerkang.adapter.section.XiangZhenGridTwoViewAdapter;

/**
 * 乡情栏目(二)：二级栏目的圆角图片两列宫格
 */
public class XiangZhengTwoFragment extends SubColumnFragment {

    public static XiangZhengTwoFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new XiangZhengTwoFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        initList(new GridLayoutManager(getActivity(), 2), new XiangZhenGridTwoViewAdapter(mRecyclerView, lmList));
    }
}
