/*
 * Lists the content items of one column, filled from getinfolist into newsList. newsList is the
 * only list the base class pages through when scrolled to the end. A tap opens the detail screen
 * with the tapped item's id.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 一个板块的内容（活动、服务、请求），可加载更多，点开是中心的详情页
 */
public class XWMFragmentColNews extends XWMListFragment {

    public static XWMFragmentColNews newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMFragmentColNews f = new XWMFragmentColNews();
        f.mLmID = lmid;
        f.islazyload = islazyload;
        f.hasbanner = 1 == hasbanner;
        return f;
    }

    @Override
    protected Observable<LmInforList> request(HashMap<String, Object> params) {
        return RetrofitHelper.getXWMAPI().getinfolist(params);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        // The adapter is bound to newsList, not lmList, so any sub-column list in the response is
        // stored but not shown.
        return new NewsLinerAdapter(mRecyclerView, newsList);
    }

    @Override
    protected void onItemClick(int position) {
        openDetail(newsList.get(position).getId());
    }
}
