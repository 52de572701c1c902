/*
 * Declares the subsys/help endpoints that getMyHelpAPI binds to CMS_BASE_URL, relative so they
 * append to its /v1_2/ path. GETs send their map as the query string; publishhelp is the only POST
 * and, being @FormUrlEncoded, sends its map as form fields. Each Observable is cold and sends its
 * request on subscribe.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Five methods here parse into ProblemList; getclasslist, getdetail and the two BaseInfo calls
 * each use another model.
 */
public interface MyHelpService {
    /**
     * 获取列表
     */
    @GET("subsys/help/getuserhelplist")
    Observable<ProblemList> getuserhelplist(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 获取列表
     */
    @GET("subsys/help/getclasslist")
    Observable<ProblemClassList> getclasslist(
            @QueryMap Map<String, String> params
    );
    /**
     * 获取详情
     */
    @GET("subsys/help/getdetail")
    Observable<Problemdetail> getdetail(
            @QueryMap Map<String, Object> params
    );
    /**
     * 关注
     */
    @GET("subsys/help/followhelp")
    Observable<BaseInfo> followhelp(
            @QueryMap Map<String, Object> params
    );
    /**
     * 关注
     */
    @GET("subsys/help/gethelpfollowsmore")
    Observable<ProblemList> gethelpfollowsmore(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 关注
     */
    @GET("subsys/help/gethelpfollows")
    Observable<ProblemList> gethelpfollows(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * Takes a HashMap like gethelpinfolist below, so the same map instance can be passed to both.
     */
    @GET("subsys/help/gethelpinfomore")
    Observable<ProblemList> gethelpinfomore(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 列表获取
     */
    @GET("subsys/help/gethelpinfolist")
    Observable<ProblemList> gethelpinfolist(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 发布求助
     */
    @FormUrlEncoded
    @POST("subsys/help/publishhelp")
    Observable<BaseInfo> publishhelp(@FieldMap Map<String, String> params);
}
