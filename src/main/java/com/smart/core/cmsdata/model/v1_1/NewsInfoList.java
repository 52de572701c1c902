/*
 * Holds one page of news rows. NewsInfoList wraps a list of NewsInfo, and each row carries several
 * int codes, a list of image addresses, a title, a link and a read flag. The server's codes are
 * stored as given. The read flag is the only field the app changes after loading.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * A page of news items.
 */
public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public void setData(List<NewsInfo> data) {
        this.data = data;
    }

    /**
     * One news item; ctype decides what a click opens, mtype 1 is a video, readed is client-side.
     */
    public static class NewsInfo {
        private int id;
        private int mtype;
        private int ctype;
        /**
         * style, head, ctype and mtype are separate ints with no checks, so any mix of values can
         * be stored.
         */
        private int style;
        private int head;
        /**
         * Holds as many addresses as were given. Check for null and for size before reading a
         * given index.
         */
        private List<String> imgs;
        private String title;
        /**
         * Stored as text without validation.
         */
        private String turnurl;
        /**
         * A primitive boolean, so each new item starts false (unread) until setReaded(true) is
         * called.
         */
        private boolean readed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHead() {
            return head;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
