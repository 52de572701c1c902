/*
 * A sub-column page laid out as a two-column grid of the entries in lmList, which the parent class
 * fills. Tapping an entry opens that column. When a banner is wanted, it is added as a header that
 * spans both columns.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.SingleGirdAdapter;

/**
 * 单视频栏目：二级栏目的图片两列宫格，点击按栏目打开
 */
public class SingleFragment extends SubColumnFragment {

    public static SingleFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new SingleFragment(), lmid, islazyload, hasbanner);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        //轮播头占整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In a grid of 2 with a banner, position 0 is the header and takes both spans, so
                // positions 1 and 2 share the next row; without a banner every cell takes one
                // span.
                return hasbanner && position == 0 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        SingleGirdAdapter adapter = new SingleGirdAdapter(getActivity(), R.layout.single_gv_item, lmList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsUtil.showLMActivity(getActivity(), lmList.get(position));
            }
        });
        mRecyclerView.setAdapter(adapter);
        if (hasbanner) {
            adapter.addHeaderView(createBannerView());
        }
    }
}
