package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiboUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 微博用户信息接口
 */
public interface WeiBoUserService {
    /**
     * 用 access_token 取用户 uid
     */
    @GET("account/get_uid.json")
    Observable<WeiboUser.Uid> getweiboUid(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 用 access_token 与 uid 取用户信息
     */
    @GET("users/show.json")
    Observable<WeiboUser> getweiboinfor(
            @QueryMap HashMap<String, Object> params
    );
}
