package com.smart.core.cmsdata.model.v1_1;

/**
 * The current user's like and favourite state of a news item.
 */
public class Digginfo extends BaseInfo {
    private Digg data;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    /**
     * 1 when the user has liked (digg) or collected (fav) the item, else 0.
     */
    public static class Digg {
        /**
         * Toggling on screen flips between 0 and 1, for example digg = 1 - digg.
         */
        private int digg;
        /**
         * Kept apart from digg; a like does not change it.
         */
        private int fav;

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
