/*
 * Typed response envelope: NetResponseBase supplies the fields every response shares, data carries
 * the parsed body of type T, and toString prints both.
 */
package com.example.sdk.http.bean;

import java.io.Serializable;

/**
 * 请求得到的实体对象。 T->返回内容主体
 */
public class NetResponseObject<T> extends NetResponseBase implements Serializable {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NetResponseObject{" + super.toString() + ", data=" + data + "} ";
    }
}
