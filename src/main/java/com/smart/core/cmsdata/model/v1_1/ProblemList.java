/*
 * Models a reply whose data is a list of ProblemInfo entries, each with a class, text, images,
 * tags, author fields and follow counters. ProblemList extends BaseInfo with the list. ProblemInfo
 * is a static nested class with plain getters and setters and no logic. The single-record form is
 * Problemdetail.Detail, which has a different field set and gives id as a String.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProblemList extends BaseInfo {

    /**
     * Null until set; getData hands back the stored list, not a copy.
     */
    private List<ProblemInfo> data;

    public List<ProblemInfo> getData() {
        return data;
    }

    public void setData(List<ProblemInfo> data) {
        this.data = data;
    }


    /**
     * Static nested, so instances need no enclosing ProblemList. Its id is an int here but a
     * String in Problemdetail.Detail, so matching a list entry to its detail needs a conversion
     * such as String.valueOf(id).
     */
    public static class ProblemInfo {

        private int classid;
        private String classname;
        private String content;
        /**
         * finish, isfollow and isself are ints rather than booleans. Each reads 0 when never set,
         * so flag checks compare against numbers.
         */
        private int finish;
        /**
         * follows is a plain int count, and nothing here keeps it in step with isfollow when one
         * of them changes.
         */
        private int follows;
        private int helpid;
        private int id;
        /**
         * imgs and tags are null, not empty, when never set.
         */
        private List<String> imgs;
        private int isfollow;
        private int isself;
        private String mediaurl;
        private String show;
        private List<String> tags;
        /**
         * time is a long and is 0 when never set.
         */
        private long time;
        private String userface;
        private int userid;
        private String username;


        public int getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public String getContent() {
            return content;
        }

        public int getFinish() {
            return finish;
        }

        public int getFollows() {
            return follows;
        }

        public int getHelpid() {
            return helpid;
        }

        public int getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public int getIsself() {
            return isself;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public String getShow() {
            return show;
        }

        public List<String> getTags() {
            return tags;
        }

        public long getTime() {
            return time;
        }

        public String getUserface() {
            return userface;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public void setHelpid(int helpid) {
            this.helpid = helpid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
