package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.LmInforList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * XWM 中心接口
 */
public interface XWMServive {
    /**
     * 中心栏目 lmid 的子栏目（活动、服务、请求等）和 banner
     */
    @GET("xwm/getlmlist")
    Observable<LmInforList> getlmlist(@QueryMap Map<String, Object> params);

    /**
     * 栏目 lmid 的内容，id 为上一页最后一条；第一页带 banner
     */
    @GET("xwm/getinfolist")
    Observable<LmInforList> getinfolist(@QueryMap Map<String, Object> params);

    /**
     * 用户（sid）参加的活动（type join）、发出的请求（apply）、提供的服务（service）
     */
    @GET("xwm/getmylist")
    Observable<LmInforList> getmylist(@QueryMap Map<String, Object> params);
}
