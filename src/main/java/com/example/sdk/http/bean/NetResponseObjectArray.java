/*
 * A response whose data is a ListObj page of T elements. isDataValued reports whether the page
 * holds at least one element.
 */
package com.example.sdk.http.bean;

import java.io.Serializable;

/**
 * 请求得到的实体对象。 ListObj<T>->请求得到的包含数组json的实体对象
 */

public class NetResponseObjectArray<T> extends NetResponseBase implements Serializable {
    private static final long serialVersionUID = -8350123456433855153L;
    /**
     * 返回内容主体，泛型对象为ListObj, T为List对象里的元素类型
     */
    private ListObj<T> data;

    public ListObj<T> getData() {
        return data;
    }

    /**
     * False when data is null or its list is null or empty, because ListObj.size() returns 0 for a
     * null list.
     */
    public boolean isDataValued() {
        return data != null && data.size() > 0;
    }

    public void setData(ListObj<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NetResponseJsonArray{" + super.toString() + ", data=" + data + "} ";
    }

    /**
     * Only narrows the parameter type; the base class runs the callback.
     */
    public void whenSucdoOthers(NetResponseObjectArray<T> baseEntity) {
        super.whenSucdoOthers(baseEntity);
    }

}
