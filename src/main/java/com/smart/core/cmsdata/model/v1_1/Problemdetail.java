/*
 * Models a reply whose data is one Detail record, the same kind of entry as
 * ProblemList.ProblemInfo plus an admin name, a hit count, a reply text and a reply time.
 * Problemdetail extends BaseInfo with that single object. Detail holds fields only, with getters
 * and setters and no checks. Several field types differ from ProblemInfo, so values cannot be
 * copied field by field without conversion.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class Problemdetail extends BaseInfo {

    /**
     * A single object, not a list; null until set.
     */
    private Detail data;

    public Detail getData() {
        return data;
    }

    public void setData(Detail data) {
        this.data = data;
    }



    /**
     * Static nested, so no enclosing Problemdetail is needed. Compared with ProblemInfo it drops
     * helpid and show and adds adminname, hits, reply and replytime.
     */
    public static class Detail {

        private String adminname;
        private int classid;
        private String classname;
        private String content;
        private int finish;
        private int follows;
        /**
         * hits is an int counter that reads 0 when never set.
         */
        private int hits;
        /**
         * id is a String here but an int in ProblemInfo. A list entry with id 42 matches this
         * record when id.equals(String.valueOf(42)), so "42" matches but "042" does not.
         */
        private String id;
        /**
         * imgs and tags are null, not empty, when never set, and getImgs returns the stored list
         * itself.
         */
        private List<String> imgs;
        private int isfollow;
        private int isself;
        private String mediaurl;
        /**
         * reply, adminname and replytime are set independently. An unset reply is null and an
         * unset replytime is 0, so code should not infer one from the other.
         */
        private String reply;
        private long replytime;
        private List<String> tags;
        /**
         * time and replytime are both longs that default to 0, so an unset time looks like a real
         * 0 value.
         */
        private long time;
        private String userface;
        private int userid;
        private String username;


        public String getAdminname() {
            return adminname;
        }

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

        public int getHits() {
            return hits;
        }

        public String getId() {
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

        public String getReply() {
            return reply;
        }

        public long getReplytime() {
            return replytime;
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

        public void setAdminname(String adminname) {
            this.adminname = adminname;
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

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setId(String id) {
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

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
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
