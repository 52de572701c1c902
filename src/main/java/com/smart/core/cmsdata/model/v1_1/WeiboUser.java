/*
 * Plain beans for two Weibo replies: the outer class holds the user's numeric id, name and profile
 * image URL, and the nested Uid holds the uid as a string.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * A Weibo user, as Weibo's API answers.
 */
public class WeiboUser {
    /**
     * Primitive long, so it reads 0 until set, whereas Uid.uid is a String that stays null.
     */
    private long id;
    private String name;
    private String profile_image_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    /**
     * Answer of Weibo's uid call.
     */
    public static class Uid {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
