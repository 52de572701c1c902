/*
 * Carries one life entry's detail: LifeDetail wraps a single Detail, which has only getters. Its
 * id, name, picture and content therefore cannot be changed through this class's methods.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of a life page's detail.
 */
public class LifeDetail extends BaseInfo {
    private Detail data;

    public Detail getData() {
        return data;
    }

    public void setData(Detail data) {
        this.data = data;
    }

    /**
     * One life entry: name, picture and HTML content.
     */
    public static class Detail {
        /**
         * A primitive int, so it reads 0 when no value was stored.
         */
        private int id;
        private String name;
        private String img;
        private String content;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }
    }
}
