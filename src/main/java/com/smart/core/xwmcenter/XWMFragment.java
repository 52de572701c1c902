/*
 * Lists the sub-columns of one column vertically, filled from getlmlist into lmList, using the
 * base class's default linear layout. A tap passes the tapped column's id and name with the tag
 * XWMFragmentColNews to NewsUtil.GoXWMTypeActivity.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.adapter.section.ZhengwuAdapter;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 实践中心栏目（竖排）：活动、服务、请求等板块，点板块看板块的内容
 */
public class XWMFragment extends XWMListFragment {

    public static XWMFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMFragment f = new XWMFragment();
        f.mLmID = lmid;
        f.islazyload = islazyload;
        // Only exactly 1 turns on both the banner header and the hasbanner=1 request flag.
        f.hasbanner = 1 == hasbanner;
        return f;
    }

    @Override
    protected Observable<LmInforList> request(HashMap<String, Object> params) {
        return RetrofitHelper.getXWMAPI().getlmlist(params);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new ZhengwuAdapter(mRecyclerView, lmList);
    }

    @Override
    protected void onItemClick(int position) {
        LmInforList.LmData lm = lmList.get(position);
        NewsUtil.GoXWMTypeActivity(getActivity(), lm.getId(), "XWMFragmentColNews", lm.getName(), 1);
    }
}
