package com.smart.core.cmsdata.model.v1_1;

/**
 * Answer of a file upload: where the file went.
 */
public class UploadImgs extends BaseInfo {
    private UploadData data;

    public UploadData getData() {
        return data;
    }

    public void setData(UploadData data) {
        this.data = data;
    }

    /**
     * The uploaded files.
     */
    public static class UploadData {
        /**
         * A single Onefile, not a list, so one answer yields at most one file address.
         */
        private Onefile onefile;

        public Onefile getOnefile() {
            return onefile;
        }

        public void setOnefile(Onefile onefile) {
            this.onefile = onefile;
        }
    }

    /**
     * One uploaded file and its address.
     */
    public static class Onefile {
        /**
         * furl stays null when absent, so check it before use.
         */
        private String furl;

        public String getFurl() {
            return furl;
        }

        public void setFurl(String furl) {
            this.furl = furl;
        }
    }
}
