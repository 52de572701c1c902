/*
 * Lists subjects: SubjectContent wraps Subject entries, each with an id, a title, a picture and a
 * description, all through getters and setters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Subjects (specials).
 */
public class SubjectContent extends BaseInfo {
    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public void setData(List<Subject> data) {
        this.data = data;
    }

    /**
     * One subject.
     */
    public static class Subject {
        /**
         * A primitive int, so a missing id reads 0; code that opens a subject by id should not
         * treat 0 as valid without checking.
         */
        private int id;
        private String title;
        private String img;
        private String des;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
