/*
 * Holds the user's sign-in state: SignInfo wraps one Sign made of three ints, each with a getter
 * and a setter.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * The user's sign-in state: signed 1 when signed today, days in a row, credit points held.
 */
public class SignInfo extends BaseInfo {
    private Sign data;

    public Sign getData() {
        return data;
    }

    public void setData(Sign data) {
        this.data = data;
    }

    /**
     * None of the fields is checked. A field left unset reads as 0, so it cannot be told apart
     * from a real zero.
     */
    public static class Sign {
        private int signed;
        private int days;
        private int credit;

        public int getSigned() {
            return signed;
        }

        public void setSigned(int signed) {
            this.signed = signed;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }
    }
}
