/*
 * Callback that receives the response as raw text and decodes it with Gson into a List<T>, using
 * the Type passed to the constructor. doInBackground stores the list in a field, and the final
 * onSuc passes that field to onSuced, not the string. Decoding must therefore happen before onSuc
 * for subclasses to see data.
 */
package com.example.sdk.http.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public abstract class AbsStringListNetCallback<T> extends AbsNetCallBack<String> {

    protected List<T> list;
    public AbsStringListNetCallback(Type parseType) {
        super(parseType);
    }

    public AbsStringListNetCallback(Type parseType, int pageSize) {
        super(parseType);
        this.pageSize = pageSize;
    }

    public AbsStringListNetCallback(Type parseType, int pageSize, int pageNumber) {
        super(parseType);
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public AbsStringListNetCallback(Type type, Object extra) {
        super(type);
        this.extra = extra;
    }

    @Override
    public final void onSuc(String s) {
        onSuced(list);
    }

    public abstract void onSuced(List<T> list);

    @Override
    public String doInBackground(String s) {
        // An empty or null body, or a null parse type, leaves list untouched, so onSuced may
        // receive null.
        if(!TextUtils.isEmpty(s)) {
            if(parseType != null) {
                list = getGsons().fromJson(s, parseType);
            }
        }
        return super.doInBackground(s);
    }

    @NonNull
    public Gson getGsons() {
        return new Gson();
    }

    private void parseString(String s) {
        if(parseType != null) {
            list = getGsons().fromJson(s, parseType);
        }
    }

}
