/*
 * Combines a TitleColor.ColorData value with a list of ColInfoList.ColInfo entries in one plain
 * holder that does not extend BaseInfo; both fields stay null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class IndexColData {

    private TitleColor.ColorData color;
    private List<ColInfoList.ColInfo> colInfo;

    public List<ColInfoList.ColInfo> getColInfo() {
        return colInfo;
    }

    public TitleColor.ColorData getColor() {
        return color;
    }

    public void setColInfo(List<ColInfoList.ColInfo> colInfo) {
        this.colInfo = colInfo;
    }

    public void setColor(TitleColor.ColorData color) {
        this.color = color;
    }
}
