/*
 * Declares home-screen GET endpoints that getIndexAPI binds to CMS_BASE_URL or to a caller's url.
 * The paths have no leading "/", so they append to the base path: a base ending ".../v1_2/" yields
 * ".../v1_2/index/getindexinfo". Each map becomes the query string, with Object values sent
 * through toString, and a null key or value makes Retrofit throw. Each Observable is cold, so the
 * request goes out on subscribe.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.TitleColor;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Package:        com.smart.core.cmsdata.api.v1_1.service
 * ClassName:      IndexService
 */
public interface IndexService {
    @GET("index/getindexnavlist")
    Observable<ColInfoList> getcolList(
            @QueryMap Map<String, Object> params
    );
    @GET("index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(
            @QueryMap Map<String, String> params
    );
    @GET("index/getindexinfo")
    Observable<IndexInfo> getinexList(
            @QueryMap Map<String, String> params
    );
    @GET("Special/getappindexspecial")
    Observable<NewsInfoList> getappindexspecial(
            @QueryMap Map<String, String> params
    );
    @GET("app/getapp_tit_picker")
    Observable<TitleColor> getapp_tit_picker(
            @QueryMap Map<String, Object> params
    );

    @GET("subsys/moduler/getmultilist")
    Observable<BianMingData> getmultilist(
            @QueryMap Map<String, Object> params
    );
    /**
     * Unlike the other methods here, this one takes a HashMap, so a caller holding only a Map must
     * copy it first.
     */
    @GET("subsys/moduler/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(
            @QueryMap HashMap<String, Object> params
    );
}
