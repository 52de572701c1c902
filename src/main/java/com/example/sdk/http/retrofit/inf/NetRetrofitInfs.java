package com.example.sdk.http.retrofit.inf;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.bean.NetResponseObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户行为日志接口
 */
public interface NetRetrofitInfs {
    /**
     * Posts one log as the JSON body {"type":N,"logDetail":{...}}.
     */
    @POST("log/addUserOperate")
    Call<NetResponseObject<LogBean>> addUserOperate(@Body RequestBody body);
}
