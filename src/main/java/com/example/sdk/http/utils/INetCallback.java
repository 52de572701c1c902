package com.example.sdk.http.utils;

import java.lang.reflect.Type;

/**
 * Callback of one request: doInBackground runs on the worker thread, the others on the main thread.
 */
public interface INetCallback<T> {
    T doInBackground(T t);

    boolean whenLoginExpiredBackGround();

    Class<T> getParseClass();

    /**
     * Returns the Type to parse into; unlike getParseClass, a Type can describe a generic type
     * such as List<T>.
     */
    Type getParseType();

    void onPrepare();

    void onSuc(T t);

    void onError(Throwable e, String msg);

    /**
     * Same as the two-argument onError, with the server's error code added.
     */
    void onError(Throwable e, String msg, int errorCode);

    void onEnd();

    void setIsTest(boolean test);

    void setRequestUrl(String requestUrl);

    void setSome(Object some);
}
