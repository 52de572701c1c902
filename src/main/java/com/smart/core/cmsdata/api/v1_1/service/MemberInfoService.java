package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.VolunteerInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 用户信息接口
 */
public interface MemberInfoService {
    /**
     * 删除自己的评论
     */
    @GET("member/deletecomment")
    Observable<BaseInfo> deletecomment(
            @QueryMap Map<String, Object> params
    );

    /**
     * 我的收藏、评论、点赞、浏览历史: sid, type 0/1/2/3
     */
    @GET("member/getmylist")
    Observable<CollectList> getmylist(
            @QueryMap Map<String, Object> params
    );

    /**
     * 志愿者信息: sid
     */
    @GET("member/getvolunteer")
    Observable<VolunteerInfo> getvolunteer(
            @QueryMap Map<String, Object> params
    );
}
