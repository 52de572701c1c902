/*
 * Declares the app/ endpoints and news/getphotodetail, all relative GETs that getImgAPI binds to
 * CMS_BASE_URL. Each sends its map as the query string and returns a cold Observable.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.AllUrl;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.cmsdata.model.v1_1.StartImgList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StartImgService {
    @GET("app/getstartimgs")
    Observable<StartImgList> getImgList(
            @QueryMap HashMap<String, Object> params
    );
    @GET("app/getappversion")
    Observable<AppUpdateReslut> getReslut(
            @QueryMap Map<String, String> params
    );
    /**
     * 获取多模播报地址
     */
    @GET("app/getotherinterface")
    Observable<AllUrl> getotherinterface(
            @QueryMap Map<String, String> params
    );

    /**
     * Under news/ yet declared here, so it is reached through getImgAPI rather than
     * getLminfolistAPI; both resolve to the same base.
     */
    @GET("news/getphotodetail")
    Observable<ScanPic> getphotodetail(
            @QueryMap HashMap<String, Object> params
    );
}
