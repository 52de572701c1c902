package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Response of a picture gallery: its title, description and pictures.
 */
public class ScanPic extends BaseInfo {
    private Gallery data;

    public Gallery getData() {
        return data;
    }

    public void setData(Gallery data) {
        this.data = data;
    }

    /**
     * A gallery's title, description and picture addresses.
     */
    public static class Gallery {
        /**
         * Getters only: these fields are filled by reflection or stay null. imgs is returned as
         * is, not copied.
         */
        private String title;
        private String des;
        private List<String> imgs;

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
