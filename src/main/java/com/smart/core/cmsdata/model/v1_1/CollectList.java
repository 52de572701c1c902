package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * The user's collected items.
 */
public class CollectList extends BaseInfo {
    /**
     * Null until set; check it before iterating.
     */
    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    public void setData(List<Collect> data) {
        this.data = data;
    }

    /**
     * One collected item: typeid 0 news, 1 subject, 29 life page; targetid is the item's id, mtype 1
     * a video; content is the user's own comment in the comments list.
     */
    public static class Collect {
        /**
         * Unlike Comment, Collect is not Serializable, so pass its fields rather than the object.
         */
        private int targetid;
        /**
         * Types other than 0, 1 and 29 have no meaning given here; handle them as unknown.
         */
        private int typeid;
        private String title;
        private int mtype;
        private String content;

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
