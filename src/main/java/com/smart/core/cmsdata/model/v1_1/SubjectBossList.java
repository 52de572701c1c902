/*
 * Lists the leaders' pages of a subject. SubjectBossList wraps SubjectBoss entries. Each entry
 * holds its own text and picture, a list of NewsInfo rows and a list of Speciallm columns. It also
 * holds one extra NewsInfo slot called newsdes, which is separate from the items. Column entries
 * carry only ids and a name.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Leaders' pages of a subject.
 */
public class SubjectBossList extends BaseInfo {
    private List<SubjectBoss> data;

    public List<SubjectBoss> getData() {
        return data;
    }

    public void setData(List<SubjectBoss> data) {
        this.data = data;
    }

    /**
     * One leader with his news and columns; newsdes is set on the client.
     */
    public static class SubjectBoss {
        private int id;
        private String title;
        private String des;
        private String img;
        /**
         * Same element type as NewsInfoList's data, so rows can be read the same way as a plain
         * news page.
         */
        private List<NewsInfoList.NewsInfo> items;
        /**
         * A single NewsInfo, not a list, and not tied to items: setting it neither adds it to nor
         * removes it from the list.
         */
        private NewsInfoList.NewsInfo newsdes;
        /**
         * Can be null or empty; check before building column tabs from it.
         */
        private List<Speciallm> speciallm;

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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public NewsInfoList.NewsInfo getNewsdes() {
            return newsdes;
        }

        public void setNewsdes(NewsInfoList.NewsInfo newsdes) {
            this.newsdes = newsdes;
        }

        public List<Speciallm> getSpeciallm() {
            return speciallm;
        }

        public void setSpeciallm(List<Speciallm> speciallm) {
            this.speciallm = speciallm;
        }
    }

    /**
     * One column of a leader's page.
     */
    public static class Speciallm {
        private String ctypename;
        /**
         * ctypeid and specialid are independent ints, and either one reads 0 if left unset.
         */
        private int ctypeid;
        private int specialid;

        public String getCtypename() {
            return ctypename;
        }

        public void setCtypename(String ctypename) {
            this.ctypename = ctypename;
        }

        public int getCtypeid() {
            return ctypeid;
        }

        public void setCtypeid(int ctypeid) {
            this.ctypeid = ctypeid;
        }

        public int getSpecialid() {
            return specialid;
        }

        public void setSpecialid(int specialid) {
            this.specialid = specialid;
        }
    }
}
