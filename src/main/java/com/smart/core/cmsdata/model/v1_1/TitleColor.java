/*
 * Holds the title colour: TitleColor wraps one ColorData that keeps the colour as a string.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Colour of the column titles.
 */
public class TitleColor extends BaseInfo {
    private ColorData data;

    public ColorData getData() {
        return data;
    }

    public void setData(ColorData data) {
        this.data = data;
    }

    /**
     * The colour as "#rrggbb".
     */
    public static class ColorData {
        /**
         * Stored as text and not parsed here. Code that turns it into a colour must handle null or
         * malformed values.
         */
        private String app_tit_picker;

        public String getApp_tit_picker() {
            return app_tit_picker;
        }

        public void setApp_tit_picker(String app_tit_picker) {
            this.app_tit_picker = app_tit_picker;
        }
    }
}
