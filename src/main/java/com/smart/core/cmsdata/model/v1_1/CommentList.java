/*
 * Wraps a list of comments in BaseInfo's status and message. LiveServive.getlivecomment also
 * returns this type for a channel's live comments. Comment has setters only for id, isdigg and
 * diggs, and its other fields are read through getters alone. Comment is Serializable, so a single
 * comment can go into a Bundle as it stands.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * Comments of a news item.
 */
public class CommentList extends BaseInfo {
    /**
     * Null until it is set or loaded; callers check it before iterating.
     */
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    /**
     * One comment; Serializable so the reply dialog can take it in its arguments.
     */
    public static class Comment implements Serializable {
        /**
         * Identifies the comment for actions such as deleting your own through
         * MemberInfoService.deletecomment.
         */
        private int id;
        private int isdigg;
        /**
         * The like count; setDiggs lets the count shown change without reloading the list.
         */
        private int diggs;
        private int isself;
        private long time;
        private String content;
        private String username;
        private String userface;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        /**
         * 1 when the comment is the current user's own (it can be deleted)
         */
        public int getIsself() {
            return isself;
        }

        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }
    }
}
