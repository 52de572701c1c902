/*
 * Describes the contents of one column. LmInforList wraps an LmInfor that bundles three lists. Two
 * of those lists reuse item types from other responses: NewsInfo from NewsInfoList for the items
 * and BannerInfo from BannerInfoList for the banners. The third list holds LmData sub-columns.
 * Because of this reuse, a change to NewsInfo or BannerInfo changes what this response holds.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Column contents: news items, sub-columns and banners.
 */
public class LmInforList extends BaseInfo {
    private LmInfor data;

    public LmInfor getData() {
        return data;
    }

    public void setData(LmInfor data) {
        this.data = data;
    }

    /**
     * Contents of a column.
     */
    public static class LmInfor {
        /**
         * Same element type as NewsInfoList's data, so code written for a plain news page can read
         * a column's items.
         */
        private List<NewsInfoList.NewsInfo> items;
        private List<LmData> lmlist;
        /**
         * The element type comes from BannerInfoList, so fields added there appear here too.
         */
        private List<BannerInfoList.BannerInfo> banner;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<LmData> lmlist) {
            this.lmlist = lmlist;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }
    }

    /**
     * One sub-column; type, style and modeltype decide which page opens, turnurl is its link.
     */
    public static class LmData {
        private int id;
        /**
         * type, style and modeltype are independent ints with no checks, so any combination can be
         * stored. A field left unset reads as 0, which code that picks a page must treat as a real
         * value.
         */
        private int type;
        private int style;
        private int modeltype;
        private String name;
        private String img;
        /**
         * Stored as text without validation; it can be null or empty.
         */
        private String turnurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getModeltype() {
            return modeltype;
        }

        public void setModeltype(int modeltype) {
            this.modeltype = modeltype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
