package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Response of a life page list: one more page of entries.
 */
public class LifeItems extends BaseInfo {
    /**
     * Reuses LifeData.LifeSidelist, so a further page has the same shape as the first page's
     * items.
     */
    private List<LifeData.LifeSidelist> data;

    public List<LifeData.LifeSidelist> getData() {
        return data;
    }

    public void setData(List<LifeData.LifeSidelist> data) {
        this.data = data;
    }
}
