/*
 * Builds request parameters in a map that is created on first use, and also appends the text of
 * each stored value to a StringBuffer. Every put creates both the map and the buffer when they are
 * missing. So getParams returns null before any put and again after release, and a put after
 * release starts fresh. The put methods synchronize on the editor and return it for chaining.
 */
package com.example.sdk.http.bean;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.JsonArray;

/**
 * 生成网络请求参数
 */

public class ParamsEditor {
    private ArrayMap<String, Object> map;
    private StringBuffer sb;

    public synchronized ParamsEditor put(String name, JsonArray array, String iWantProperty) {
        if (map == null) {
            map = new ArrayMap<>();
            sb = new StringBuffer();
        }
        // A null or empty array stores nothing under the name; any other array is stored as its
        // JSON text.
        if (array != null && array.size() > 0) {
            map.put(name, array.toString());
            // With a property name, every element must be a JSON object. An element that lacks the
            // property appends "null", because JsonObject.get returns null for it.
            if (!TextUtils.isEmpty(iWantProperty)) {
                for (int i = 0; i < array.size(); i++) {
                    sb.append(array.get(i).getAsJsonObject().get(iWantProperty));
                }
            } else {
                for (int i = 0; i < array.size(); i++) {
                    sb.append(array.get(i).getAsString());
                }
            }

        }
        return this;
    }

    public synchronized ParamsEditor put(String name, Object value) {
        if (map == null) {
            map = new ArrayMap<>();
            sb = new StringBuffer();
        }
        // Putting the same name again replaces the earlier value.
        map.put(name, value);
        sb.append(value);
        return this;
    }

    /**
     * Joins the values with commas, so "a","b" becomes "a,b". This replaces sb, discarding
     * anything appended by the other put methods.
     */
    public synchronized ParamsEditor put(String name, String... values) {
        if (map == null) {
            map = new ArrayMap<>();
            sb = new StringBuffer();
        }

        if (values != null && values.length > 0) {
            sb = new StringBuffer(values[0]);
            for (int i = 1; i < values.length; i++) {
                sb.append("," + values[i]);
            }
            map.put(name, sb.toString());
        }
        return this;
    }

    /**
     * Not synchronized, unlike the put methods and getParams.
     */
    public void release() {
        map = null;
        sb = null;
    }

    public synchronized ArrayMap<String, Object> getParams() {
        return map;
    }
}
