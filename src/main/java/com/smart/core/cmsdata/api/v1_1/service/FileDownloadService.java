package com.smart.core.cmsdata.api.v1_1.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口
 */
public interface FileDownloadService {
    /**
     * 边下边读地下载一个文件
     */
    @Streaming
    @GET
    Call<ResponseBody> retrofitDownload(@Url String fileUrl);
}
