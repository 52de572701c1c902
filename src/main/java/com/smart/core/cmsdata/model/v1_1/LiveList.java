/*
 * Holds a list of channels. LiveList wraps them, and each Liveinfor carries a type code, a comment
 * flag, text, a picture and a stream address, all through getters and setters. Every Liveinfor
 * field is an int or a String, so Java serialization can write the whole object.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * Live TV and radio channels.
 */
public class LiveList extends BaseInfo {
    /**
     * Null until setData runs; an empty list and a missing list are different cases for callers.
     */
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public void setData(List<Liveinfor> data) {
        this.data = data;
    }

    /**
     * One channel: ctype 11 TV, 12 radio, live its stream; Serializable for the channel list in an Intent.
     */
    public static class Liveinfor implements Serializable {
        private int id;
        /**
         * Nothing here checks the value, so code that branches on it must also handle numbers
         * outside the documented ones.
         */
        private int ctype;
        private int cancomment;
        private String title;
        private String img;
        /**
         * Stored as given and never validated as an address; it can be null.
         */
        private String live;
        private String des;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
