/*
 * Holds the volunteer record: VolunteerInfo wraps one Volunteer with a name, a team and two int
 * counters.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * The logged-in user's volunteer record.
 */
public class VolunteerInfo extends BaseInfo {
    private Volunteer data;

    public Volunteer getData() {
        return data;
    }

    public void setData(Volunteer data) {
        this.data = data;
    }

    /**
     * Name, team, service hours and the number of services done.
     */
    public static class Volunteer {
        private String name;
        private String team;
        /**
         * An int holds whole numbers only, so no fraction of an hour is kept here.
         */
        private int hours;
        /**
         * Independent of hours; nothing keeps the two counters consistent.
         */
        private int services;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getServices() {
            return services;
        }

        public void setServices(int services) {
            this.services = services;
        }
    }
}
