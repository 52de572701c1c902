/*
 * Transport contract: it holds a Context, reports whether one is set, and runs GET or POST
 * requests whose results reach an INetCallback.
 */
package com.example.sdk.http.utils;

import android.content.Context;

import com.example.sdk.http.bean.Params;

/**
 * 网络请求实现
 */
public interface NetServer {
    void setContext(Context context);

    boolean hasSetContext();

    <T> void get(String url, INetCallback<T> callback);

    <T> void post(String url, Params params, INetCallback<T> callback);
}
