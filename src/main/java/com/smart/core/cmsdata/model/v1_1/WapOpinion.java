/*
 * Describes a web page to open: WapOpinion is built once through its constructor and read through
 * getters. It implements Serializable, and all its fields are booleans, Strings or an int.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * A web page to show: address, share address, picture, title, news id and the buttons it offers.
 */
public class WapOpinion implements Serializable {
    private boolean showShare;
    private boolean showCollect;
    /**
     * url and shareUrl are separate fields; the constructor does not fill one from the other.
     */
    private String url;
    private String shareUrl;
    private String img;
    private String title;
    private int id;

    /**
     * Sets all seven fields at once. There are no setters, so its methods cannot change an
     * instance afterwards. Pass the arguments in declared order: showShare, then showCollect, url,
     * shareUrl, img, title, id.
     */
    public WapOpinion(boolean showShare, boolean showCollect, String url,
            String shareUrl, String img, String title, int id) {
        this.showShare = showShare;
        this.showCollect = showCollect;
        this.url = url;
        this.shareUrl = shareUrl;
        this.img = img;
        this.title = title;
        this.id = id;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isShowCollect() {
        return showCollect;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
