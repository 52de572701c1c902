/*
 * Holds a list of banners in data, under BaseInfo's status and message. Each BannerInfo is a plain
 * holder with getters and setters. IndexInfo.IndexData reuses the same BannerInfo type for the
 * home page banners, so a field change here affects both answers.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Banner entries of a list page.
 */
public class BannerInfoList extends BaseInfo {
    /**
     * Nothing here replaces a null list with an empty one, so callers must check before they
     * iterate.
     */
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    /**
     * One banner; ctype and mtype decide what a click opens, like a news item.
     */
    public static class BannerInfo {
        private int id;
        private int ctype;
        private int mtype;
        /**
         * A list, so one banner may carry several image addresses or none.
         */
        private List<String> imgs;
        private String title;
        /**
         * Kept alongside ctype and mtype, which decide what a click opens.
         */
        private String turnurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
