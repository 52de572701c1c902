/*
 * Carries the full record of one news item. NewsDetailInfo wraps a single DetailInfo, which adds
 * body fields to what a list row shows: counts, a media address, a source, the content and tags.
 * Every field is a plain value with a getter and a setter. Nothing in the class ties one field to
 * another.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Detail of one news item.
 */
public class NewsDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    /**
     * One article or video: mtype 1 is a video at mediaurl, content is HTML, time in seconds.
     */
    public static class DetailInfo {
        private int id;
        private int mtype;
        /**
         * comment and cancomment are separate ints, and setting one leaves the other unchanged.
         */
        private int comment;
        private int cancomment;
        /**
         * An int with no upper check; a count above Integer.MAX_VALUE cannot be held.
         */
        private int hits;
        /**
         * A long, so multiply by 1000L, not 1000, when turning seconds into milliseconds for a
         * Date. For example, 1500 becomes 1500000 without any int overflow.
         */
        private long time;
        private String title;
        private String img;
        /**
         * Nothing here links this to mtype, so a caller that checks mtype must still handle a null
         * address.
         */
        private String mediaurl;
        private String des;
        private String copyfrom;
        /**
         * Held as a raw string; nothing here escapes or parses the HTML.
         */
        private String content;
        /**
         * A single String rather than a list, so several tags arrive in one value.
         */
        private String tags;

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

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }
}
