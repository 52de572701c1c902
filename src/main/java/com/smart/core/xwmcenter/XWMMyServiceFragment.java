/*
 * Lists the services the signed-in user offers, fetched through getmylist with type "service" into
 * newsList. The list supports paging, and a tap opens the detail screen for the tapped item's id.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 当前用户提供的服务，可加载更多，点开是中心的详情页
 */
public class XWMMyServiceFragment extends XWMListFragment {

    /**
     * lmid stays 0 and hasbanner false, so no banner header is created for this list.
     */
    public static XWMMyServiceFragment newInstance(boolean islazyload) {
        XWMMyServiceFragment f = new XWMMyServiceFragment();
        f.islazyload = islazyload;
        return f;
    }

    @Override
    protected Observable<LmInforList> request(HashMap<String, Object> params) {
        params.put("type", "service");
        // sid goes into the request only when a user is signed in. Both the first load and
        // load-more pass through here with fresh params.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return RetrofitHelper.getXWMAPI().getmylist(params);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new NewsLinerAdapter(mRecyclerView, newsList);
    }

    @Override
    protected void onItemClick(int position) {
        openDetail(newsList.get(position).getId());
    }
}
