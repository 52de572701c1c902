package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinToken;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 获取微信 token 的接口
 */
public interface WeiXinService {
    /**
     * 用授权得到的 code 换 access_token 和 openid：appid、secret、code、grant_type
     */
    @GET("access_token")
    Observable<WeiXinToken> getAccessToken(@QueryMap Map<String, String> params);
}
