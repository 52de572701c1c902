/*
 * Holds a page of community posts, or the replies to one post, under BaseInfo's status and
 * message. CircleServive's getzonelist and getreplylist both return this type, so posts and
 * replies share the Circle fields. There are no setters in either class, so nothing in this code
 * writes the values after they are loaded.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * Community posts (or the replies of one post).
 */
public class CircleItem extends BaseInfo {
    /**
     * There is no setter, so the list can only come from the loaded answer, and it may be null.
     */
    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    /**
     * One community post or reply; Serializable so it can go into an Intent.
     */
    public static class Circle implements Serializable {
        /**
         * getzonelist pages by id: it is given the last id of the previous page to fetch the next
         * one.
         */
        private int id;
        private String username;
        private String userface;
        private String content;
        /** 视频地址，图文帖为空 */
        private String media;
        /**
         * Image addresses of a picture post; nothing here guarantees the list is non-null.
         */
        private List<String> photos;
        private long time;
        /** 回复数 */
        private int replys;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public String getContent() {
            return content;
        }

        public String getMedia() {
            return media;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public long getTime() {
            return time;
        }

        public int getReplys() {
            return replys;
        }
    }
}
