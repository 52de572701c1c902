/*
 * Lists the township stations under one column as a two-column grid, filled from getlmlist into
 * lmList. A tap passes the station's id and name, the tag XWMFragmnetHome and the value 1 to
 * NewsUtil.GoXWMTypeActivity.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.adapter.section.XiangZhenGridViewAdapter;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 乡镇的实践站（两列网格），点一个站进它的首页
 */
public class XWMCountryFragment extends XWMListFragment {

    public static XWMCountryFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMCountryFragment f = new XWMCountryFragment();
        f.mLmID = lmid;
        f.islazyload = islazyload;
        // The int flag turns the banner header on only when it is exactly 1; 0, 2 or any other
        // value leaves it off.
        f.hasbanner = 1 == hasbanner;
        return f;
    }

    @Override
    protected Observable<LmInforList> request(HashMap<String, Object> params) {
        return RetrofitHelper.getXWMAPI().getlmlist(params);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new XiangZhenGridViewAdapter(mRecyclerView, lmList);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so it satisfies the base class's return
        // type and can drive the load-more listener. A span count of 2 puts two stations in each
        // row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void onItemClick(int position) {
        LmInforList.LmData lm = lmList.get(position);
        NewsUtil.GoXWMTypeActivity(getActivity(), lm.getId(), "XWMFragmnetHome", lm.getName(), 1);
    }
}
