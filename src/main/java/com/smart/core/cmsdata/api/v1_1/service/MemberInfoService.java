package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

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
}
