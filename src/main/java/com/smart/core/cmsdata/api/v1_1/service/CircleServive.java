package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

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

    /**
     * 互动区的帖子：classid 为 0 时不分类，type 0 只要视频帖；id 为上一页最后一条
     */
    @GET("zone/getzonelist")
    Observable<CircleItem> getzonelist(@QueryMap Map<String, Object> params);

    /**
     * 一个帖子（id）的回复
     */
    @GET("zone/getreplylist")
    Observable<CircleItem> getreplylist(@QueryMap Map<String, Object> params);

    /**
     * 回复帖子
     */
    @FormUrlEncoded
    @POST("zone/replyzone")
    Observable<BaseInfo> replyzone(@FieldMap Map<String, String> params);
}
