/*
 * Home page of one station: it always requests and shows the banner header, and lists the
 * station's sections from getlmlist into lmList. A tap passes the section's id and name with the
 * tag XWMFragmentColNews to the type activity.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.adapter.section.TianfuAdapter;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 一个实践中心（站）的首页：banner 和它的各个板块，点板块看板块的内容
 */
public class XWMFragmnetHome extends XWMListFragment {

    public static XWMFragmnetHome newInstance(int id, boolean islazyload) {
        XWMFragmnetHome f = new XWMFragmnetHome();
        f.mLmID = id;
        f.islazyload = islazyload;
        // The flag is fixed rather than passed in, so every request sends hasbanner=1 and the
        // banner header is always built.
        f.hasbanner = true;
        return f;
    }

    @Override
    protected Observable<LmInforList> request(HashMap<String, Object> params) {
        return RetrofitHelper.getXWMAPI().getlmlist(params);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new TianfuAdapter(mRecyclerView, lmList);
    }

    @Override
    protected void onItemClick(int position) {
        LmInforList.LmData lm = lmList.get(position);
        NewsUtil.GoXWMTypeActivity(getActivity(), lm.getId(), "XWMFragmentColNews", lm.getName(), 1);
    }
}
