package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 互动区（圈子）接口
 */
public interface CircleServive {
    /**
     * 发布到互动区
     */
    @FormUrlEncoded
    @POST("zone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> params);
}
