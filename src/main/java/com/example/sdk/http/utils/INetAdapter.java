/*
 * Declares the SDK's request operations, each tagged with an owner string and answered through an
 * INetCallback typed to the parsed result. addUserOperateLog posts a prepared RequestBody and
 * expects a LogBean under data. The other methods differ in what the callback receives: a bare
 * List<T>, the whole NetResponseObjectArray page, or a single object. They also differ in whether
 * a GET may use the network cache.
 */
package com.example.sdk.http.utils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.bean.NetResponseObject;
import com.example.sdk.http.bean.NetResponseObjectArray;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 网络参数设置类: the requests of the SDK, each answered through its callback under the owner tag.
 */
public interface INetAdapter {
    Call<NetResponseObject<LogBean>> addUserOperateLog(String tag, RequestBody requestBody, INetCallback<LogBean> netCallback);

    <T> Call<?> getArrayPost(String tag, Map<String, Object> params, INetCallback<List<T>> netCallback);

    <T> Call<?> getArrayPostPage(String tag, Map<String, Object> params, INetCallback<NetResponseObjectArray<T>> netCallback);

    <T> Call<NetResponseObjectArray<T>> getArray(String tag, boolean netCache, INetCallback<List<T>> netCallback);

    <T> Call<NetResponseObject<T>> getObj(String tag, boolean netCache, INetCallback<T> netCallback);

    <T> Call<NetResponseObject<T>> getObjPost(String tag, Map<String, Object> params, INetCallback<T> netCallback);
}
