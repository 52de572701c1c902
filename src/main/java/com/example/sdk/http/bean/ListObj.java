/*
 * Holds one page of list data parsed by Gson: the list of elements, the page count and header
 * fields such as titles, links, counts and a template number. The list is filled from the JSON key
 * "list" or from any of its alternate names, so one class can parse responses that name their
 * array differently. "timeLineCount" fills pageAll in the same way. NetResponseObjectArray keeps
 * this object as its data and calls size() to decide whether a response has content. Most setters
 * return void, but setList returns the object so calls can be chained.
 */
package com.example.sdk.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 为请求获得的包含数组<json数据的实体对象
 */

public class ListObj<T> implements Serializable {

    /**
     * A fixed serial ID lets instances serialized earlier still be read after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6365035763949672228L;
    /**
     * 当前页码
     */
    private int pageIndex = -1;
    /**
     * 集合数组
     */

    @SerializedName(alternate = {"channel", "newsList", "livesList", "programme", "programmeList"
            , "dynamicList", "specialDetailList", "newsArray", "liveList",
            "institutionList", "voteResult", "commentList",
            "timeLineList", "anchorDoc", "timelineList", "specialList", "addrInfo", "recordList"}, value = "list")
    private List<T> list;

    /**
     * 页码总数量
     */
    @SerializedName(alternate = {"timeLineCount"}, value = "pageAll")
    private int pageAll;
    private String topTitle;
    private String specialId;
    private String sharedUrl;
    /**
     * Under Gson's default naming, this field is read from the key "ShowType" with its capital
     * letter, while the accessors are named getShowType and setShowType.
     */
    private int ShowType;
    private String topVideo;
    private String topImage;
    private String lookbackUrl;
    private int voteCount;
    private int commentCount;
    private int template;

    public int getCommentCount() {
        return commentCount;
    }

    public int getPageAll() {
        return pageAll;
    }

    /**
     * A missing list counts as empty, so a response without any of the list keys gives 0 here
     * instead of a NullPointerException.
     */
    public int size() {
        return list != null ? list.size() : 0;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Returns the raw ListObj type, so a chained call loses T and needs a cast to get a typed list
     * back.
     */
    public ListObj setList(List<T> list) {
        this.list = list;
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getTopVideo() {
        return topVideo;
    }

    public void setTopVideo(String topVideo) {
        this.topVideo = topVideo;
    }

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public String getLookbackUrl() {
        return lookbackUrl;
    }

    public void setLookbackUrl(String lookbackUrl) {
        this.lookbackUrl = lookbackUrl;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    @Override
    public String toString() {
        // Prints only the list, so the page count and header fields do not appear in logs built
        // from toString.
        return "ListObj{" +
                "list=" + list +
                '}';
    }
}
