/*
 * Lists the help categories. ProblemClassList wraps ProblemClass entries, each holding an id, a
 * name and a client-side selected flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Help categories.
 */
public class ProblemClassList extends BaseInfo {
    private List<ProblemClass> data;

    public List<ProblemClass> getData() {
        return data;
    }

    public void setData(List<ProblemClass> data) {
        this.data = data;
    }

    /**
     * One help category; selected is set on the client.
     */
    public static class ProblemClass {
        private int id;
        private String name;
        /**
         * Starts false on each new object. Nothing here stops several entries from being selected
         * at once; to keep a single choice, clear the flag on the others.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
