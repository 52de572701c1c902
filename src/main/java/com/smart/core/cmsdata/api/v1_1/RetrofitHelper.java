/*
 * Turns the service interfaces into Retrofit proxies that share one OkHttpClient, which is built
 * during class initialization. Each getter builds a new Retrofit with the RxJava2 call adapter and
 * the Gson converter. It points that Retrofit at a BaseUrls address, a caller-supplied url or a
 * fixed external host, and returns the proxy without caching it. Requests through the shared
 * client pass the header logger and the user-agent rewrite, then the network-state cache handler
 * and Stetho, so Cancel() stops calls from all those proxies at once.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MMPService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.app.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Shared by every proxy from CreateApi; only InitOkHttpClient assigns it, from the static
     * block, so it is non-null before any public method runs.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        InitOkHttpClient();
    }

    public static void Cancel() {
        // Cancels queued and running calls on the shared dispatcher; proxies built by
        // CreateDefaultApi get their own client from Retrofit and are not reached.
        mOkHttpClient.dispatcher().cancelAll();
    }


    /**
     * A new Retrofit and proxy is made on every call; Retrofit's builder throws when a baseUrl has
     * a path that does not end in "/", so any url passed in must meet that.
     */
    private static <T> T CreateApi(Class<T> clazz, String serviceUrl) {
        return  new Retrofit.Builder()
                .baseUrl(serviceUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }

    /**
     * Same as CreateApi but without client(), so Retrofit supplies a plain OkHttpClient that lacks
     * the user agent, cache headers and timeouts set here.
     */
    private static <T> T CreateDefaultApi(Class<T> clazz, String serviceUrl) {
        return  new Retrofit.Builder()
                .baseUrl(serviceUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz);
    }


    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }

    private static void InitOkHttpClient() {
        // Log output is discarded
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
        });
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Only the static block calls this, under the JVM class-initialization lock, so the field
        // is null on entry and the client is built once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // Application interceptors run in the order added, so the logger sees the
                    // request before the user-agent rewrite. Among the network interceptors,
                    // Stetho sits inside CacheInterceptor and sees the server response before its
                    // Cache-Control is rewritten. Timeouts are 20 s to connect and 10 s per read
                    // or write.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }
    /**
     * 登录API
     */
    public static UserService LoginAPI() {
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 用户信息更新
     */
    public static MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 首页信息栏
     */
    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }
    /**
     * The url must be absolute, and must end in "/" when it has a path, or building the Retrofit
     * throws.
     */
    public static IndexService getIndexAPI(String url) {
        return CreateApi(IndexService.class, url);
    }

    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static MyHelpService getMyHelpAPI() {
        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI() {
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI(String url) {
        return CreateApi(SignServive.class, url);
    }

    /**
     * 其他
     */
    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * FMP
     */
    public static MMPService MMPUploadAPI(String url) {
        return CreateApi(MMPService.class, url);
    }

    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }

    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 上传内容
     */
    public static UploadService getUploadAPI() {
        // The upload base is whatever StringUtil.checkUrl returns for the compiled upload address
        // and the one held in PreferencesHelper. That stored value is read on each call, so a
        // change takes effect for the next proxy.
        return CreateApi(UploadService.class, StringUtil.checkUrl(BaseUrls.CMS_UPLOAD_URL, PreferencesHelper.getInstance().getUpload()));
    }

    //获取文章列表
    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }

    public static XWMServive getXWMAPI() {
        return CreateApi(XWMServive.class, BaseUrls.XWM_BASE_URL);
    }

    /**
     * 获取微信token
     */
    public static WeiXinService getWeiXinTokenAPI(){
        // Fixed external hosts: the maerkang.server property does not change them, yet they still
        // go through the shared client and its interceptors.
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }

    /**
     * 获取微信用户信息
     */
    public static WeiXinUserService getWeiXinUserAPI(){
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }

    /**
     * 获取微博用户信息
     */
    public static WeiBoUserService getWeiBoUserAPI(){
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }

    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Removing first leaves exactly one User-Agent; addHeader alone would append a second
            // value next to any the caller set.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    /**
     * Sets request and response cache headers by network state. It checks connectivity once before
     * the call and once after, so a change during the call picks the response branch on its own.
     */
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE asks for a cached response only; online, FORCE_NETWORK bypasses
            // any cache.
            if (!CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
            Response response = chain.proceed(request);
            if (CommonUtil.isNetworkAvailable(MyApplication.getInstance())) {
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + 60 * 60)
                        .build();
            } else {
                // 60 * 60 * 24 = 86400 seconds, so an offline response may be served up to one day
                // stale.
                int maxStale = 60 * 60 * 24;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }
    }

}
