/*
 * Declares the endpoints under news/, news_user/, comment/, reply/, special/ and subsys/side/ that
 * getLminfolistAPI binds to CMS_BASE_URL, each relative so it appends to the /v1_2/ base path. GET
 * methods send their map as the query string. commentnews, replycomment and commentside are the
 * only POSTs; being @FormUrlEncoded with @FieldMap, they send their maps as a form body instead.
 * Every method returns a cold Observable that Gson parses into the named model, and the request
 * fires on subscribe.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.ShiTingLmData;
import com.smart.core.cmsdata.model.v1_1.SubjectBossList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Parameter maps come typed three ways: HashMap<String,Object>, Map<String,Object> and
 * Map<String,String>. Retrofit sends Object values through toString, so callers can put numbers in
 * directly wherever Object is allowed.
 */
public interface LminfolistService {
    /**
     *  获取文章列表
     */
    @GET("news/getlminfolist")
    Observable<LmInforList> getcolinfoList(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Parses into NewsInfoList, while news/getlminfolist parses into LmInforList, so the two
     * responses need different handler types.
     */
    @GET("news/getlminfomore")
    Observable<NewsInfoList> getNewsMoreList(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Takes String values only, so numbers must be put in as strings here.
     */
    @GET("news/getsublmdb")
    Observable<ShiTingLmData> getsublmdb(
            @QueryMap Map<String, String> params
    );
    /**
     * 获取二级栏目
     */
    @GET("news/getsublmlist")
    Observable<LmInforList> getsublmlist(
            @QueryMap Map<String, Object> params
    );

    /**
     * 筛选接口
     */
    @GET("special/get_whereinfolistmore")
    Observable<LmInforList> get_whereinfolistmore(
            @QueryMap Map<String, Object> params
    );

    /**
     * Shares LmInforList with special/get_whereinfolistmore above, so one consumer can take both
     * responses.
     */
    @GET("special/get_whereinfolist")
    Observable<LmInforList> get_whereinfolist(
            @QueryMap Map<String, Object> params
    );

    /**
     * The only method in this interface that returns KeywordList.
     */
    @GET("news/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(
            @QueryMap Map<String, String> params
    );

    /**
     * news/searchinfomore and news/searchinfolist both parse into NewsInfoList, and both need a
     * HashMap argument.
     */
    @GET("news/searchinfomore")
    Observable<NewsInfoList> searchinfomore(
            @QueryMap HashMap<String, Object> params
    );

    @GET("news/searchinfolist")
    Observable<NewsInfoList> searchinfolist(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 获取特殊栏目信息
     */
    @GET("news/getlm_infolistmore")
    Observable<NewsInfoList> getlm_infolistmore(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * Pairs by path with news/getlm_infolistmore above; both parse into NewsInfoList.
     */
    @GET("news/getlm_infolist")
    Observable<NewsInfoList> getlm_infolist(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 获取新闻详情
     */
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取评论
     */
    @GET("news_user/getnewscomment")
    Observable<CommentList> getnewscomment(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取评论更多
     */
    @GET("news_user/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取互动信息
     */
    @GET("news_user/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(
            @QueryMap Map<String, Object> params
    );

    /**
     * 浏览新闻
     */
    @GET("news_user/viewnews")
    Observable<BaseInfo> viewnews(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 点赞新闻
     */
    @GET("news_user/diggnews")
    Observable<BaseInfo> diggnews(
            @QueryMap Map<String, Object> params
    );

    /**
     * 收藏新闻
     */
    @GET("news_user/favoritenews")
    Observable<BaseInfo> favoritenews(
            @QueryMap Map<String, Object> params
    );

    /**
     * 分享新闻
     */
    @GET("news_user/sharenews")
    Observable<BaseInfo> sharenews(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 评论新闻
     */
    @FormUrlEncoded
    @POST("news_user/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, String> params);

    /**
     * 点赞评论
     */
    @GET("comment/diggcomment")
    Observable<BaseInfo> diggcomment(
            @QueryMap Map<String, Object> params
    );

    /**
     * 关联列表
     */
    @GET("news/getrelatelist")
    Observable<NewsInfoList> getrelatelist(
            @QueryMap Map<String, Object> params
    );

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("reply/replycomment")
    Observable<BaseInfo> replycomment(@FieldMap Map<String, String> params);

    /**
     * 点赞回复
     */
    @GET("reply/diggcommentreply")
    Observable<BaseInfo> diggcommentreply(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Returns SubjectInfo, whereas special/getallspecialinfomore below returns NewsInfoList, so
     * the two use different models.
     */
    @GET("special/getallspecialinfolist")
    Observable<SubjectInfo> getallspecialinfolist(
            @QueryMap Map<String, Object> params
    );

    @GET("special/getallspecialinfomore")
    Observable<NewsInfoList> getallspecialinfomore(
            @QueryMap Map<String, Object> params
    );

    /**
     * 获取领导人接口
     */
    @GET("special/getspecial_lingdao")
    Observable<SubjectBossList> getspecial_lingdao(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * Parses into SubjectContent, the only use of that model in this interface.
     */
    @GET("special/getspeciallist")
    Observable<SubjectContent> getspeciallist(
            @QueryMap Map<String, Object> params
    );

    /**
     * Starts the subsys/side group; these methods share the base of the news ones and differ only
     * by path prefix.
     */
    @GET("subsys/side/getdetail")
    Observable<LifeDetail> getdetail(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 点赞新闻
     */
    @GET("subsys/side/diggside")
    Observable<BaseInfo> diggside(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 浏览新闻
     */
    @GET("subsys/side/viewside")
    Observable<BaseInfo> viewside(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 收藏新闻
     */
    @GET("subsys/side/favoriteside")
    Observable<BaseInfo> favoriteside(
            @QueryMap HashMap<String, Object> params
    );

    /**
     * 评论新闻
     */
    @FormUrlEncoded
    @POST("subsys/side/commentside")
    Observable<BaseInfo> commentside(@FieldMap Map<String, String> params);

    /**
     * 获取评论更多
     */
    @GET("subsys/side/getsidecommentmore")
    Observable<CommentList> getsidecommentmore(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 获取评论
     */
    @GET("subsys/side/getsidecomment")
    Observable<CommentList> getsidecomment(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 获取互动信息
     */
    @GET("subsys/side/getsideuserinfo")
    Observable<Digginfo> getsideuserinfo(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * 筛选接口
     */
    @GET("subsys/side/getsidelist")
    Observable<LifeData> getsidelist(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * getinfolistmore returns LifeItems, while getinfolistbycid and getsidelist return LifeData.
     */
    @GET("subsys/side/getinfolistmore")
    Observable<LifeItems> getinfolistmore(
            @QueryMap HashMap<String, Object> params
    );
    @GET("subsys/side/getinfolistbycid")
    Observable<LifeData> getinfolistbycid(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * Needs a name other than searchinfolist, since a method with that name and a HashMap
     * parameter already exists above and Java allows no second one.
     */
    @GET("subsys/side/searchinfolist")
    Observable<LifeItems> lifesearchinfolist(
            @QueryMap HashMap<String, Object> params
    );
    /**
     * Same constraint as lifesearchinfolist, here against searchinfomore above.
     */
    @GET("subsys/side/searchinfomore")
    Observable<LifeItems> lifesearchinfomore(
            @QueryMap HashMap<String, Object> params
    );
}
