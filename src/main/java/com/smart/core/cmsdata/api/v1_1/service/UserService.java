/*
 * Declares the user account HTTP API as a Retrofit interface. Each method maps one endpoint path
 * to an RxJava Observable of the parsed reply. The POST methods send their map as form-encoded
 * body fields, and the GET methods put their map into the query string. Six sign-in or sign-up
 * calls reply with Register, while status-style calls reply with BaseInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {
    /**
     * Retrofit rejects a null field map, or one with a null key or value, with
     * IllegalArgumentException, so callers must fill every entry before calling.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Register> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/register")
    Observable<Register> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<Register> qqlogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<Register> wxlogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/sinalogin")
    Observable<Register> sinalogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/phoneregister")
    Observable<Register> phoneregister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/user_lastlogintime")
    Observable<BaseInfo> user_lastlogintime(@FieldMap Map<String, String> params);

    /**
     * Unlike the other paths this one starts with a capital U, and Retrofit sends the path exactly
     * as written.
     */
    @GET("User/get_userid")
    Observable<UserUid> get_userid(@QueryMap HashMap<String, Object> params);

    /**
     * GET endpoints take a map whose values are turned into query parameters by their string
     * form.
     */
    @GET("user/validphone")
    Observable<BaseInfo> validphone(@QueryMap Map<String, String> params);

    @GET("user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap HashMap<String, Object> params);

    @GET("user/userinfo")
    Observable<User> getInfo(@QueryMap Map<String, String> params);

    @GET("user/getuseragreement")
    Observable<Agreement> getuseragreement(@QueryMap HashMap<String, Object> params);

    @GET("user/getuserprivacy")
    Observable<Agreement> getuserprivacy(@QueryMap HashMap<String, Object> params);

    /**
     * This path lies under subsys/agent rather than user, but as a relative path it is still
     * resolved against the same base URL.
     */
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap HashMap<String, Object> params);

}
