/*
 * Builds user-activity statistics logs and sends them to a server through one shared instance of
 * this class. initSDK must run first: it stores the area, device, app version, ip and network
 * values, reads brand and OS release, and builds startNo. Each log method then checks isInit and
 * builds a map with a numeric "type" and a "logDetail" map of common and event fields. It converts
 * the map with DataUtils.toRequestBody and passes it to
 * NetUtils.getNetAdapter().addUserOperateLog, tagged with owner. The returned boolean only says
 * whether the request was handed off; the callback writes the outcome into the shared result field
 * later.
 */
package com.example.sdk.statisticssdk;

import android.os.Build;
import android.text.TextUtils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.utils.AbsNetCallBack;
import com.example.sdk.http.utils.NetUtils;
import com.example.sdk.utils.DataUtils;
import com.example.sdk.utils.GeneraLifeObser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Every log method follows the same shape: validate via isInit, fill the detail map, wrap it with
 * a type code, send, and return. The type codes used are 1 visit, 2 collect, 3 comment, 4 share, 5
 * thumbs up, 6 both heartbeats, 7 login, 8 search, 9 video play, 10 start, 11 stop and 12 report.
 */
public class StatisticsMethod {


    /**
     * Assigned only by getInstance here; because it is public and non-final, code outside this
     * class can also read or replace it.
     */
    public static StatisticsMethod instance;
    /**
     * Passed as the tag to every addUserOperateLog call and to GeneraLifeObser, so all requests
     * from this class share one owner name.
     */
    private static final String owner = "StatisticsMethod";
    public static final String TAG = "STATISTICS_SDK";
    /**
     * Fixed at 1 and never reassigned here; it goes into every logDetail map as "channelType".
     */
    private int channelType = 1;
    private String areaId;
    private String deviceId;
    private String appVersion;
    private String ip;
    /**
     * Session key built by initSDK from the init time and deviceId; only appStart and appStop send
     * it.
     */
    private String startNo;
    private String phoneType;
    private String systemVersion;
    private String netType;
    /**
     * Shared status text. Each log method first overwrites it with the isInit result, and the
     * network callbacks overwrite it again when they finish. A callback from an earlier call can
     * therefore replace the status of a later call.
     */
    private String result;

    /**
     * Each construction reports STATE_CREATED for this owner to GeneraLifeObser.
     */
    public StatisticsMethod() {
        GeneraLifeObser.changeLifeState(owner, GeneraLifeObser.STATE_CREATED);
    }

    /**
     * Returns "" when areaId, deviceId, appVersion and ip are all non-empty; otherwise it returns
     * a fixed "SDK not initialized successfully" message. Every check assigns the same text, so
     * the order of the checks and how many fields fail make no difference. Callers treat an empty
     * return as ready to send.
     */
    private String isInit() {
        String result = "";
        if (TextUtils.isEmpty(areaId)) {
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(deviceId)) {
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(appVersion)) {
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(ip)) {
            result = "SDK 未初始化成功";
        }
        return result;
    }

    /**
     * Creates the object on the first call, which also reports STATE_CREATED through the
     * constructor. Later calls return that same object, so the fields set by initSDK are visible
     * to every caller that goes through here.
     */
    public static StatisticsMethod getInstance() {
        if (instance == null) {
            instance = new StatisticsMethod();
        }
        return instance;
    }

    /**
     * Must run before any log method, or isInit reports the not-initialized message and the method
     * returns false. Calling it again replaces every stored value and produces a new startNo.
     */
    public void initSDK(String areaId, String deviceId, String appVersion, String ip, String netType) {
        this.areaId = areaId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.ip = ip;
        this.netType = netType;
        // Joins the current epoch milliseconds and deviceId with an underscore; for example,
        // 1234567890123 and "dev01" give "1234567890123_dev01". This stays fixed until the next
        // initSDK, so appStart and appStop send the same value in between.
        this.startNo = System.currentTimeMillis() + "_" + deviceId;
        // Brand and OS release come from android.os.Build at init time rather than from the
        // caller. Only appStart sends these values.
        phoneType = Build.BRAND;
        systemVersion = Build.VERSION.RELEASE;
    }

    /**
     * APP启动日志
     * channelName 渠道名称
     * location APP 启动页面
     */
    public boolean appStart(String channelName, final String location) {
        // Resets the shared status for this call. An empty string means the required fields are
        // present, so the log can be built.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            // channelType is always 1, so every start log carries the same channel type whatever
            // channelName holds.
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("startNo", startNo);
            logDetailParams.put("channelName", channelName);
            logDetailParams.put("phoneType", phoneType);
            logDetailParams.put("location", location);
            logDetailParams.put("systemVersion", systemVersion);
            logDetailParams.put("ip", ip);
            logDetailParams.put("netType", netType);
            Map<String, Object> params = new HashMap<>();
            // Type 10 marks a start log; the server receives the detail map nested under
            // "logDetail", not as top-level keys.
            params.put("type", 10);
            params.put("logDetail", logDetailParams);
            // The whole nested map, including the Integer type and inner map, is converted by
            // DataUtils in one step.
            RequestBody requestBody = DataUtils.toRequestBody(params);
            // The request runs asynchronously through the adapter; the anonymous callback below
            // only records a status message in result.
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    // Only delegates to AbsNetCallBack, so any end handling comes from the base
                    // class.
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    // The failure message combines a fixed prefix with strError from the adapter,
                    // so result holds the server or network reason text.
                    result = "APP启动日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    // onSuc ignores the LogBean content; any successful response sets the same
                    // fixed success text.
                    result = "APP启动日志发送成功";
                }

            });
            // true means the request was queued, not delivered; delivery is only reflected later
            // in result.
            return true;
        } else {
            // Reached when isInit found a missing field; nothing is sent and result keeps the
            // not-initialized message.
            return false;
        }
    }

    /**
     * APP退出日志
     */
    public boolean appStop() {
        // The stop log sends only the common fields plus startNo, without device brand, OS release
        // or netType.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            // Sends the startNo created at the last initSDK, which is the same value appStart sent
            // if no re-init happened in between.
            logDetailParams.put("startNo", startNo);
            logDetailParams.put("ip", ip);
            Map<String, Object> params = new HashMap<>();
            // Type 11 marks the stop log.
            params.put("type", 11);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "APP退出日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "APP退出日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能页面访问日志
     * String sourceName 功能名称
     * String sourceTag 所属目录
     */
    public boolean newsInfoVisit(String userId, String sourceId, String sourceName, String sourceTag, String action) {
        // The visit log adds the source fields and the action string to the common fields; type is
        // 1.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("sourceTag", sourceTag);
            logDetailParams.put("action", action);
            // A null or empty userId is sent as "", so the "userId" key always holds a string,
            // even for anonymous users.
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 1 marks the page visit log.
            params.put("type", 1);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "功能页面访问日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "功能页面访问日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 新闻、直播等页面收藏日志
     * String sourceName 名称
     * String sourceType 类型
     */
    public boolean newsInfoCollect(String userId, String sourceId, String sourceName, String sourceType) {
        // The collect log adds sourceId, sourceName and sourceType to the common fields.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("sourceType", sourceType);
            // Same anonymous handling: a missing userId becomes "".
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 2 marks the collect log.
            params.put("type", 2);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "新闻、直播等页面收藏日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "新闻、直播等页面收藏日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }


    /**
     * 评论日志
     */
    public boolean commentaryLog(String userId, String sourceId, String sourceName, String commentDetail) {
        // The comment log carries the comment text as "commentDetail" together with the source
        // fields.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("commentDetail", commentDetail);

            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 3 marks the comment log.
            params.put("type", 3);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "评论日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "评论日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }


    /**
     * 点赞日志
     */
    public boolean thumbsUpLog(String userId, String sourceId, String sourceName, int operationType) {
        // operationType is passed through as an int unchanged; this method gives its values no
        // meaning.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("operationType", operationType);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 5 marks the thumbs-up log.
            params.put("type", 5);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "点赞日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "点赞日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }


    /**
     * 分享日志
     */
    public boolean shareLog(String userId, String sourceId, String sourceName, int channelId) {
        // channelId is an int sent unchanged as "channelId". It is separate from the fixed
        // channelType field.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("channelId", channelId);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 4 marks the share log.
            params.put("type", 4);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "分享日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "分享日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * APP登录日志
     */
    public boolean appLogin(String userId) {
        // The login log has no source fields; it sends only the common values and the user.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            // Unlike the other methods, userId is put as given, with no conversion of empty or
            // null to "".
            logDetailParams.put("userId", userId);
            Map<String, Object> params = new HashMap<>();
            // Type 7 marks the login log.
            params.put("type", 7);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "APP登录日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "APP登录日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }


    /**
     * 活动直播播放心跳日志
     */
    public boolean livePlay(String userId, String sourceId, String sourceName, int heartbeatLength) {
        // The heartbeat log sends heartbeatLength as an int; the unit is whatever the caller
        // supplies.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("heartbeatLength", heartbeatLength);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 6 is also used by tvPlay, so the two heartbeat logs send the same keys and
            // type; only the local result messages differ.
            params.put("type", 6);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "活动直播播放心跳日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "活动直播播放心跳日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 频道播放心跳日志
     */
    public boolean tvPlay(String userId, String sourceId, String sourceName, int heartbeatLength) {
        // The channel heartbeat log builds exactly the same detail map as livePlay.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("heartbeatLength", heartbeatLength);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 6, identical to livePlay.
            params.put("type", 6);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "频道播放心跳日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "频道播放心跳日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 新闻点播（视频）播放日志
     */
    public boolean newsVideoPlay(String userId, String sourceId, String sourceName, int contentLength, int isComplete) {
        // Video playback log: contentLength and isComplete are both ints sent unchanged, with no
        // range check here.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceName", sourceName);
            logDetailParams.put("contentLength", contentLength);
            logDetailParams.put("isComplete", isComplete);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 9 marks the video play log.
            params.put("type", 9);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "新闻点播（视频）播放日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "新闻点播（视频）播放日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 搜索日志
     */
    public boolean searchLog(String userId, String content) {
        // The search log sends the query text as "content" and has no source fields.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("content", content);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 8 marks the search log.
            params.put("type", 8);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "搜索日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "搜索日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 爆料日志
     */
    public boolean reportLog(String userId, String sourceId, String sourceContent) {
        // The report log sends sourceContent as given, with sourceId and the common fields.
        result = isInit();
        if (TextUtils.isEmpty(result)) {
            Map<String, Object> logDetailParams = new HashMap<>();
            logDetailParams.put("areaId", areaId);
            logDetailParams.put("deviceId", deviceId);
            logDetailParams.put("appVersion", appVersion);
            logDetailParams.put("channelType", channelType);
            logDetailParams.put("ip", ip);
            logDetailParams.put("sourceId", sourceId);
            logDetailParams.put("sourceContent", sourceContent);
            if (TextUtils.isEmpty(userId)) {
                logDetailParams.put("userId", "");
            } else {
                logDetailParams.put("userId", userId);
            }
            Map<String, Object> params = new HashMap<>();
            // Type 12 marks the report log, the highest code used in this class.
            params.put("type", 12);
            params.put("logDetail", logDetailParams);
            RequestBody requestBody = DataUtils.toRequestBody(params);
            NetUtils.getNetAdapter().addUserOperateLog(owner, requestBody, new AbsNetCallBack<LogBean>(LogBean.class) {

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onError(Throwable mError, String strError, int code) {
                    super.onError(mError, strError, code);
                    result = "爆料日志发送失败:" + strError;
                }

                @Override
                public void onSuc(LogBean entity) {
                    result = "爆料日志发送成功";
                }

            });
            return true;
        } else {
            return false;
        }
    }

}
