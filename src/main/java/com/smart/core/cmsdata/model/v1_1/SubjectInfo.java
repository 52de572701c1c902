/*
 * Holds one subject page. SubjectInfo wraps SubjectData, which pairs the subject's NewsInfo rows
 * with a Special that carries its picture, title and description. The two parts are set
 * independently.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * One subject with its news items.
 */
public class SubjectInfo extends BaseInfo {
    private SubjectData data;

    public SubjectData getData() {
        return data;
    }

    public void setData(SubjectData data) {
        this.data = data;
    }

    /**
     * News items of the subject and the subject itself.
     */
    public static class SubjectData {
        /**
         * Same element type as NewsInfoList's data; it can be null or empty while special is still
         * set.
         */
        private List<NewsInfoList.NewsInfo> items;
        /**
         * Null until set, so check it before showing the header.
         */
        private Special special;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public Special getSpecial() {
            return special;
        }

        public void setSpecial(Special special) {
            this.special = special;
        }
    }

    /**
     * The subject's picture, title and description.
     */
    public static class Special {
        private String img;
        private String title;
        private String des;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
