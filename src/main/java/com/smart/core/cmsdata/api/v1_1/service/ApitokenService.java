package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Apitoken;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 获取应用的 apitoken
 */
public interface ApitokenService {
    /**
     * 参数 time 与 apitoken（此时 token 还是空的，即 md5(time)）
     */
    @GET("app/getapitoken")
    Observable<Apitoken> getapitoken(
            @QueryMap Map<String, String> params
    );
}
