/*
 * Declares calls that getUploadAPI binds to the base StringUtil.checkUrl returns. Relative paths
 * append to that base; with the compiled CMS_UPLOAD_URL, which has no path, they land at the host
 * root. Each POST sends a caller-built MultipartBody as is.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UploadService {
    /**
     * 上传头像
     */
    @POST("ApiUps/userface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody body);
    /**
     * 上传互动区
     */
    @POST("ApiUps/zone")
    Observable<UploadImgs> upLoadzone(@Body MultipartBody body);
    /**
     * 上传录音
     */
    @POST("ApiUps/eracaudio")
    Observable<UploadRecord> upLoaderacaudio(@Body MultipartBody body);
    /**
     * 上传图片、视频
     */
    @POST("api/AppApi/manuscript_add_ugc")
    Observable<UploadImgs> upLoadbaoliao(@Body MultipartBody body);
    /**
     * The only GET here; it parses into MyBaoliao, the same model MMPService.getbaoliao uses on
     * its own host and path.
     */
    @GET("api/AppApi/manuscript_get_ugc")
    Observable<MyBaoliao> getbaoliao(
            @QueryMap HashMap<String, Object> params
    );
}
