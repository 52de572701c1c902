/*
 * Carries the user's credit balance and its history, as returned by CreditAPI.getcreditlist for a
 * sid. data is a single Credit object, not a list. Its credit field is the current total and items
 * holds the CreditLog records.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * The user's credit points and the records that earned or spent them.
 */
public class CreditList extends BaseInfo {
    private Credit data;

    public Credit getData() {
        return data;
    }

    public void setData(Credit data) {
        this.data = data;
    }

    /**
     * Groups the balance and its records. The balance is taken as sent and is not summed from
     * items here.
     */
    public static class Credit {
        private int credit;
        /**
         * May be null or empty when the user has no records.
         */
        private List<CreditLog> items;

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public List<CreditLog> getItems() {
            return items;
        }

        public void setItems(List<CreditLog> items) {
            this.items = items;
        }
    }

    /**
     * One record: what it was for, the points (negative when spent), the time in seconds.
     */
    public static class CreditLog {
        private int id;
        private String des;
        /**
         * Signed, for example +5 for points earned and -20 for points spent.
         */
        private int credit;
        /**
         * java.util.Date takes milliseconds, so multiply this by 1000 before formatting it, e.g.
         * 1500000000 becomes 1500000000000L.
         */
        private long time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
