/*
 * Carries the fields every parsed response shares: the status code rs, an error message and paging
 * numbers. isNetOk treats an rs of 200 as success. A caller can attach an optional IWhenSucDoOther
 * callback with setWhenSucDoOther, and whenSucdoOthers runs it with a given response so extra work
 * can follow a success. When no callback is set, that call does nothing.
 */
package com.example.sdk.http.bean;

import java.io.Serializable;

/**
 * 请求得到的实体对象，含有分页页码总数等信息。
 */

public class NetResponseBase implements Serializable
{
    private static final long serialVersionUID = 2614250482510630587L;
    /**
     * 返回状态
     */
    protected int rs;
    /**
     * 返回消息
     */
    protected String error;
    protected int index;
    /**
     * 每页总数
     */
    protected int size;
    /**
     * 总条数
     */
    protected int total;

    /**
     * 当前页
     */
    protected int page;

    protected int count;

    private IWhenSucDoOther whenSucDoOther;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns this so the callback can be attached inline while the response is being set up.
     */
    public NetResponseBase setWhenSucDoOther(IWhenSucDoOther whenSucDoOther) {
        this.whenSucDoOther = whenSucDoOther;
        return this;
    }

    /**
     * Hands the argument to the callback, not this, so a subclass can pass itself typed as its own
     * class.
     */
    public <T extends NetResponseBase> void whenSucdoOthers(T base) {
        if (whenSucDoOther != null) {
            whenSucDoOther.whenSucDoOther(base);
        }
    }

    /**
     * Only an rs of exactly 200 counts as success; the default 0 of a response whose rs was never
     * set reads as failure.
     */
    public boolean isNetOk() {
        return rs == 200;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRs() {
        return rs;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    @Override
    public String toString() {
        // Leaves out index and size.
        return "rs='" + rs + '\'' +
                ", error='" + error + '\'' +
                ", count='" + count + '\'' +
                ", page=" + page +
                ", total=" + total;
    }


    public interface IWhenSucDoOther {

        <T extends NetResponseBase> void whenSucDoOther(T base);

    }

}
