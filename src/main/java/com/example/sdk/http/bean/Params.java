/*
 * Wraps a mutable parameter map that callers fill through chained add calls and then read with
 * getParams.
 */
package com.example.sdk.http.bean;

import android.util.ArrayMap;

import java.util.Map;

/**
 * 对参数进行添加
 */

public class Params {
    protected ArrayMap<String, Object> params;

    public Params() {
        params = new ArrayMap<>();
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later additions show in that map too; a
     * null map is replaced with a new empty one.
     */
    public Params(ArrayMap params) {
        this.params = params;

        if (this.params == null)
            this.params = new ArrayMap<>();
    }

    public Params addParams(String key, Object value) {
        params.put(key, value);

        return this;
    }


    /**
     * Incoming entries overwrite any values already stored under the same keys.
     */
    public Params addParamsAll(ArrayMap<String, Object> params) {
        this.params.putAll(params);

        return this;
    }

    public Params addParamsAll(Map<String, Object> params) {
        this.params.putAll(params);

        return this;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }
}
