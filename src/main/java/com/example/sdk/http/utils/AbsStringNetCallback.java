/*
 * Callback that receives the body as a String and decodes it with Gson into a single T. The Class
 * constructors pass String.class to the base and keep the target in valueClass, while the Type
 * constructors leave valueClass null and use parseType instead. onSuc ignores its argument and
 * passes on the value that doInBackground decoded earlier.
 */
package com.example.sdk.http.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class AbsStringNetCallback<T> extends AbsNetCallBack<String> {

    protected T value;
    protected Class<T> valueClass;

    public AbsStringNetCallback(Class<T> tClass) {
        super(String.class);
        valueClass = tClass;
    }

    public AbsStringNetCallback(Class<T> tClass, int pagesize) {
        super(String.class, pagesize);
        valueClass = tClass;
    }

    public AbsStringNetCallback(Class<T> tClass, Object extra) {
        super(String.class, extra);
        valueClass = tClass;
    }

    public AbsStringNetCallback(Type type) {
        super(type);
    }

    public AbsStringNetCallback(Type type, int pageSize) {
        super(type);
        this.pageSize = pageSize;
    }

    public AbsStringNetCallback(Type type, Object extra) {
        super(type);
        this.extra = extra;
    }

    @Override
    public final void onSuc(String s) {
        onSuced(value);
    }

    public abstract void onSuced(T t);

    @Override
    public String doInBackground(String s) {
        if(!TextUtils.isEmpty(s)) {
            Gson gson = getGsons();
            // valueClass wins when both are set. For example, a callback built with User.class
            // decodes with fromJson(s, User.class), while one built from a generic Type falls
            // through to parseType.
            if(valueClass != null) {
                value = gson.fromJson(s, valueClass);
            }else if(parseType != null) {
                value = gson.fromJson(s, parseType);
            }
        }
        return super.doInBackground(s);
    }

    @NonNull
    public Gson getGsons() {
        return new Gson();
    }

    private void parseString(String s) {
        Gson gson = getGsons();
        if(valueClass != null) {
            value = gson.fromJson(s, valueClass);
        }else if(parseType != null) {
            value = gson.fromJson(s, parseType);
        }
    }

}
