/*
 * Extends BaseInfo with a data list of LmInforList.LmData entries, which stays null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ShiTingLmData extends BaseInfo {

    private List<LmInforList.LmData> data;

    public List<LmInforList.LmData> getData() {
        return data;
    }

    public void setData(List<LmInforList.LmData> data) {
        this.data = data;
    }

}
