/*
 * Holds the version check answer, with BaseInfo's status and message. data carries the latest
 * version's number, the APK address in file and the change notes in des.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of the app version check.
 */
public class AppUpdateReslut extends BaseInfo {
    /**
     * Stays null until setData is called or the answer fills it in.
     */
    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    /**
     * Latest version: its code, the APK address and what changed.
     */
    public static class UpdateInfo {
        /**
         * An int, so it can be compared directly with the installed app's version code.
         */
        private int versioncode;
        private String file;
        private String des;

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
