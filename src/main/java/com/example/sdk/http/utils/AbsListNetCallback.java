/*
 * Base for callbacks whose result is a list of T. It reuses the parsing, paging and extra state of
 * AbsNetCallBack, and adds a page index plus a slot for the paged response wrapper, which
 * setPageResponse fills and getPageResponse reads back. The setters are overridden only to return
 * this concrete type, so calls can be chained without a cast.
 */
package com.example.sdk.http.utils;

import com.example.sdk.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @Description 用于接口返回是列表
 */
public abstract class AbsListNetCallback<T> extends AbsNetCallBack<List<T>> implements IPage<NetResponseObjectArray<T>> {
    protected NetResponseObjectArray<T> pageResponse;
    protected int page;

    /**
     * The parse type stays null here, and page is a separate field from the inherited pageNumber,
     * so this constructor leaves pageNumber at 0.
     */
    public AbsListNetCallback(int page) {
        this((Type) null);
        this.page = page;
    }

    public AbsListNetCallback(Type parseType) {
        super(parseType);
    }

    public AbsListNetCallback(Type parseType, int page) {
        super(parseType);
        this.page = page;
    }

    public AbsListNetCallback(Type parseType, Object extra, int page) {
        super(parseType);
        this.extra = extra;
        this.page = page;
    }

    @Override
    public NetResponseObjectArray<T> getPageResponse() {
        return pageResponse;
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onError(Throwable err, String msg) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public AbsListNetCallback<T> setPageSize(int pageSize) {
        super.setPageSize(pageSize);
        return this;
    }

    @Override
    public AbsListNetCallback<T> setPageNumber(int pageNumber) {
        super.setPageNumber(pageNumber);
        return this;
    }

    @Override
    public AbsListNetCallback<T> setExtra(Object extra) {
        super.setExtra(extra);
        return this;
    }

    @Override
    public void setPageResponse(NetResponseObjectArray<T> pageResponse) {
        this.pageResponse = pageResponse;
    }
}
