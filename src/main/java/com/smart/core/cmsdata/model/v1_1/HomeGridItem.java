/*
 * Holds one cell of a home grid, with every field set through a single constructor and read
 * through getters. With no setters, an instance's values stay as built. It does not extend
 * BaseInfo, unlike the response models around it.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * One cell of a home grid: a column or a life page entry.
 */
public class HomeGridItem {
    private int itemtype;
    private String img;
    private String title;
    private int type;
    private String content;
    private int lmid;
    private int style;
    private int hasbanner;

    /**
     * Arguments follow field order. itemtype, type, lmid, style and hasbanner are all ints, so
     * swapping two of them still compiles and only shows up at run time.
     */
    public HomeGridItem(int itemtype, String img, String title, int type,
            String content, int lmid, int style, int hasbanner) {
        this.itemtype = itemtype;
        this.img = img;
        this.title = title;
        this.type = type;
        this.content = content;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getItemtype() {
        return itemtype;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getLmid() {
        return lmid;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
