/*
 * Holds the life-page response as plain data: LifeData wraps one LifeInfo, which groups a list of
 * LifeBanner and two lists of LifeSidelist. Getters return the stored field and setters replace
 * it. A field that was never set reads as null for objects and 0 for ints. The sub-category list
 * and the entry list share one element type, so the same reading code works for both.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Life pages: banners and side entries.
 */
public class LifeData extends BaseInfo {
    /**
     * Null until setData runs, so check it before reading getData().getBanner().
     */
    private LifeInfo data;

    public LifeInfo getData() {
        return data;
    }

    public void setData(LifeInfo data) {
        this.data = data;
    }

    /**
     * One life category: its banners, sub-categories (sidelist) and first page of entries.
     */
    public static class LifeInfo {
        /**
         * LifeInfo has getters but no setters, so its own methods cannot assign these three lists.
         */
        private List<LifeBanner> banner;
        private List<LifeSidelist> sidelist;
        /**
         * Same element type that LifeItems uses for its data, so a further page of entries can
         * join this list without conversion.
         */
        private List<LifeSidelist> items;

        public List<LifeBanner> getBanner() {
            return banner;
        }

        public List<LifeSidelist> getSidelist() {
            return sidelist;
        }

        public List<LifeSidelist> getItems() {
            return items;
        }
    }

    /**
     * One banner of the life pages.
     */
    public static class LifeBanner {
        private int id;
        /**
         * One banner can hold several image addresses; check that the list is non-null and
         * non-empty before reading index 0.
         */
        private List<String> imgs;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }

    /**
     * One entry of the life pages.
     */
    public static class LifeSidelist {
        private int id;
        private String img;
        private String name;
        /**
         * An int rather than a boolean, and nothing here limits its range.
         */
        private int cancomment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
