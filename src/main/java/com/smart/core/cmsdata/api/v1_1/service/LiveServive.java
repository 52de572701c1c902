package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 直播接口
 */
public interface LiveServive {
    /**
     * 直播频道列表
     */
    @GET("live/getlivelist")
    Observable<LiveList> getList(
            @QueryMap Map<String, String> params
    );

    /**
     * 评论直播
     */
    @FormUrlEncoded
    @POST("live/commentlive")
    Observable<BaseInfo> commentlive(@FieldMap Map<String, String> params);

    /**
     * 浏览直播
     */
    @GET("live/viewlive")
    Observable<BaseInfo> viewlive(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 频道的直播评论, plid 之后的一页
     */
    @GET("live/getlivecomment")
    Observable<CommentList> getlivecomment(
            @QueryMap Map<String, Object> params
    );

    /**
     * 频道某天(day: yyyyMMdd)的节目单
     */
    @GET("live/getprogramlist")
    Observable<ProgramInfoList> getprogramlist(
            @QueryMap Map<String, Object> params
    );
}
