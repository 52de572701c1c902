package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinUser;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 获取微信用户信息的接口
 */
public interface WeiXinUserService {
    /**
     * 参数 access_token、openid
     */
    @GET("userinfo")
    Observable<WeiXinUser> getUserInfo(@QueryMap Map<String, String> params);
}
