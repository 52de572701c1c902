/*
 * Holds one channel's schedule. ProgramInfoList wraps LiveProgram entries, each with a state code,
 * a title, a start time as text, a replay address and a client-side playing flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Programme schedule of a channel.
 */
public class ProgramInfoList extends BaseInfo {
    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public void setData(List<LiveProgram> data) {
        this.data = data;
    }

    /**
     * One programme: state 0, 1 or 3, its start time text, url its replay (state 0); playing is set
     * on the client.
     */
    public static class LiveProgram {
        private int state;
        /**
         * url has a getter but no setter, unlike the other fields of LiveProgram.
         */
        private String url;
        private String title;
        /**
         * A String, not a number, so no time arithmetic or ordering happens here.
         */
        private String time;
        /**
         * Starts false on each new object; marking a new programme as playing does not clear the
         * others.
         */
        private boolean playing;

        public String getUrl() {
            return url;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
