package com.smart.core.cmsdata.model.v1_1;

/**
 * Answer of a login or registration.
 */
public class Register extends BaseInfo {
    private RegistInfo data;

    public RegistInfo getData() {
        return data;
    }

    public void setData(RegistInfo data) {
        this.data = data;
    }

    /**
     * The session id of the logged-in user.
     */
    public static class RegistInfo {
        /**
         * Stays null until set, so check it before storing it as a session.
         */
        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
