package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Life pages: banners and side entries.
 */
public class LifeData extends BaseInfo {
    /**
     * One banner of the life pages.
     */
    public static class LifeBanner {
        private int id;
        private List<String> imgs;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }

    /**
     * One entry of the life pages.
     */
    public static class LifeSidelist {
        private int id;
        private String img;
        private String name;
        private int cancomment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
