/*
 * Default base for network callbacks. It keeps what a request needs to decode and label its
 * result: either a Class or a Type to parse into (each constructor sets only one and leaves the
 * other null), optional extra data, page size and number, the request URL and a test flag. The
 * lifecycle hooks are empty and doInBackground returns its input unchanged, so subclasses override
 * only what they need.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

public abstract class AbsNetCallBack<T> implements INetCallback<T> {

    protected Class<T> parseClass;
    protected Type parseType;
    protected Object extra;
    protected String requestUrl;
    protected int pageSize, pageNumber;
    protected boolean test;
    public AbsNetCallBack(Class<T> parseClass) {
        this.parseClass = parseClass;
    }

    public AbsNetCallBack(Class<T> tClass, int pagesize) {
        parseClass = tClass;
        pageSize = pagesize;
    }

    public AbsNetCallBack(Class<T> tClass, Object extra) {
        parseClass = tClass;
        this.extra = extra;
    }

    public AbsNetCallBack(Class<T> tClass, Object extra, int pageSize) {
        parseClass = tClass;
        this.extra = extra;
        this.pageSize = pageSize;
    }

    public AbsNetCallBack(Type type) {
        parseType = type;
    }

    @Override
    public T doInBackground(T t) {
        return t;
    }

    @Override
    public boolean whenLoginExpiredBackGround() {
        return false;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public Class<T> getParseClass() {
        return parseClass;
    }

    @Override
    public Type getParseType() {
        return parseType;
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onError(Throwable e, String msg) {

    }

    @Override
    public void onError(Throwable e, String msg, int errorCode) {
        onError(e, msg);
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Returns the raw type; subclasses override it with a narrower return type to keep chaining
     * typed.
     */
    public AbsNetCallBack setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    public AbsNetCallBack setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    @Override
    public void setIsTest(boolean test) {
        this.test = test;
    }

    public AbsNetCallBack<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public void setSome(Object some) {
        // Writes the same field as setExtra, so the two overwrite each other.
        extra = some;
    }
}
