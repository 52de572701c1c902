package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CreditList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 积分商城接口
 */
public interface CreditAPI {
    /**
     * 我的积分和积分记录: sid
     */
    @GET("credit/getcreditlist")
    Observable<CreditList> getcreditlist(@QueryMap Map<String, Object> params);
}
