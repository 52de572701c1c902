package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.SignInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 签到接口
 */
public interface SignServive {
    /**
     * 今天是否已签到、连续签到天数、积分: sid
     */
    @GET("sign/getsigninfo")
    Observable<SignInfo> getsigninfo(@QueryMap Map<String, Object> params);

    /**
     * 签到: sid
     */
    @FormUrlEncoded
    @POST("sign/usersign")
    Observable<BaseInfo> usersign(@FieldMap Map<String, String> params);
}
