/*
 * Holds the logged-in user's record. User wraps one UserInfo that carries the account id, two int
 * flags, the session id, the password field, contact details and profile text. Every field has a
 * getter and a setter, and nothing checks its value. An unset int reads 0, and an unset String
 * reads null.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Information of the logged-in user.
 */
public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * The user: ismobilerz 1 when the phone is bound, groupid 2 for staff.
     */
    public static class UserInfo {
        /**
         * A primitive int, so an unset uid reads 0.
         */
        private int uid;
        private int ismobilerz;
        /**
         * Stored unchecked, so any code that compares it against a fixed value gets whatever the
         * response held.
         */
        private int groupid;
        /**
         * A second sid field, kept apart from Register's; setting one does not update the other.
         */
        private String sid;
        /**
         * Carried as a plain String with a getter and a setter, so it travels wherever this object
         * is passed.
         */
        private String pwd;
        private String mobile;
        private String name;
        private String nick;
        private String mail;
        private String userface;
        /**
         * A String, not a code or enum, so comparisons against it are case- and
         * spelling-sensitive.
         */
        private String sex;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getIsmobilerz() {
            return ismobilerz;
        }

        public void setIsmobilerz(int ismobilerz) {
            this.ismobilerz = ismobilerz;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
