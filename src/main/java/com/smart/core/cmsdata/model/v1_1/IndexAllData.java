/*
 * Pairs one IndexInfo with a list of NewsInfoList.NewsInfo items. Unlike the reply types it does
 * not extend BaseInfo, and its accessors keep the m prefix of the field name, as in getmIndexInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class IndexAllData {

    private IndexInfo mIndexInfo;
    private List<NewsInfoList.NewsInfo> newslist;

    public List<NewsInfoList.NewsInfo> getNewslist() {
        return newslist;
    }

    public IndexInfo getmIndexInfo() {
        return mIndexInfo;
    }

    public void setNewslist(
            List<NewsInfoList.NewsInfo> newslist) {
        this.newslist = newslist;
    }

    public void setmIndexInfo(IndexInfo mIndexInfo) {
        this.mIndexInfo = mIndexInfo;
    }

}
