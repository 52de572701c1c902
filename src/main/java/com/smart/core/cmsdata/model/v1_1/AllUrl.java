/*
 * Holds a server reply whose data part is a set of four URL strings, extending BaseInfo with that
 * one nested object.
 */
package com.smart.core.cmsdata.model.v1_1;

public class AllUrl extends BaseInfo {
    private Urls data;

    public Urls getData() {
        return data;
    }

    public void setData(Urls data) {
        this.data = data;
    }

    /**
     * Urls is a non-static inner class, so each instance is tied to an enclosing AllUrl, and
     * creating one with new needs that outer instance. Its four fields are plain strings that stay
     * null until set.
     */
    public class Urls{
        private String rmtlist;
        private String rmtupload;
        private String share;
        private String upload;

        public String getRmtlist() {
            return rmtlist;
        }

        public String getRmtupload() {
            return rmtupload;
        }

        public String getShare() {
            return share;
        }

        public String getUpload() {
            return upload;
        }

        public void setRmtlist(String rmtlist) {
            this.rmtlist = rmtlist;
        }

        public void setRmtupload(String rmtupload) {
            this.rmtupload = rmtupload;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }
    }
}
