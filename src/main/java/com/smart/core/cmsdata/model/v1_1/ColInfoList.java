/*
 * Models a reply whose data is a list of column entries, each with a name, icon, content and five
 * integer settings. The list wrapper extends BaseInfo, while ColInfo is Serializable and is reused
 * by BianMingData and IndexColData.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ColInfoList extends BaseInfo {
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    /**
     * Serialization needs nothing more because every field is a String or an int. The wrapping
     * ColInfoList is not Serializable, so only the entries themselves can be written that way.
     */
    public static class ColInfo implements Serializable {
        private String content;
        private int hasbanner;
        private String icon;
        /**
         * The id is an int, so a missing value reads as 0 and cannot be told apart from a real id
         * of 0.
         */
        private int id;
        private String name;
        private int needreg;
        private int style;
        private int type;

        public String getContent() {
            return content;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNeedreg() {
            return needreg;
        }

        public int getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedreg(int needreg) {
            this.needreg = needreg;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
