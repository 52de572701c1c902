/*
 * Lists the splash images. StartImgList wraps StartImg entries, each an id and an image address.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Response of the splash images.
 */
public class StartImgList extends BaseInfo {
    private List<StartImg> data;

    public List<StartImg> getData() {
        return data;
    }

    public void setData(List<StartImg> data) {
        this.data = data;
    }

    /**
     * One splash image.
     */
    public static class StartImg {
        private int id;
        /**
         * Stored as text without validation; it can be null.
         */
        private String img;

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
    }
}
