/*
 * Static facade over the StatisticsMethod singleton: every method here passes its arguments
 * unchanged to StatisticsMethod.getInstance() and returns that call's result. The class itself
 * holds no state. The app calls initSDK at start with area, device, version, IP and network type,
 * then calls the log methods wherever the event happens, as BaseNewsAudioService does when it
 * reports listening time through tvPlay. The boolean each log method returns comes straight from
 * the singleton, and its meaning is decided there.
 */
package com.example.sdk.statisticssdk;

/**
 * 统计SDK的静态入口: 应用启动时initSDK, 之后各处直接调用对应的日志方法
 */
public class StatisticsMainInit {

    /**
     * 初始化: 地区编号、设备号、版本名、IP、网络类型
     */
    public static void initSDK(String areaId, String deviceId, String appVersion, String ip, String netType) {
        // Nothing is checked here; null or empty values go straight to the singleton.
        StatisticsMethod.getInstance().initSDK(areaId, deviceId, appVersion, ip, netType);
    }

    /**
     * APP启动日志
     */
    public static boolean appStart(String channelName, String location) {
        return StatisticsMethod.getInstance().appStart(channelName, location);
    }

    /**
     * APP退出日志
     */
    public static boolean appStop() {
        return StatisticsMethod.getInstance().appStop();
    }

    /**
     * 用户登录日志
     */
    public static boolean appLogin(String userId) {
        return StatisticsMethod.getInstance().appLogin(userId);
    }

    /**
     * 功能页面访问日志
     */
    public static boolean newsInfoVisit(String userId, String sourceId, String sourceName, String sourceTag, String action) {
        return StatisticsMethod.getInstance().newsInfoVisit(userId, sourceId, sourceName, sourceTag, action);
    }

    /**
     * 收藏日志
     */
    public static boolean newsInfoCollect(String userId, String sourceId, String sourceName, String sourceType) {
        return StatisticsMethod.getInstance().newsInfoCollect(userId, sourceId, sourceName, sourceType);
    }

    /**
     * 评论日志
     */
    public static boolean commentaryLog(String userId, String sourceId, String sourceName, String commentDetail) {
        return StatisticsMethod.getInstance().commentaryLog(userId, sourceId, sourceName, commentDetail);
    }

    /**
     * 点赞日志
     */
    public static boolean thumbsUpLog(String userId, String sourceId, String sourceName, int operationType) {
        return StatisticsMethod.getInstance().thumbsUpLog(userId, sourceId, sourceName, operationType);
    }

    /**
     * 分享日志
     */
    public static boolean shareLog(String userId, String sourceId, String sourceName, int channelId) {
        return StatisticsMethod.getInstance().shareLog(userId, sourceId, sourceName, channelId);
    }

    /**
     * 电视直播心跳日志
     */
    public static boolean tvPlay(String userId, String sourceId, String sourceName, int heartbeatLength) {
        // heartbeatLength is passed as given; BaseNewsAudioService supplies the length it receives
        // as timelong.
        return StatisticsMethod.getInstance().tvPlay(userId, sourceId, sourceName, heartbeatLength);
    }

    /**
     * 爆料日志
     */
    public static boolean reportLog(String userId, String sourceId, String sourceContent) {
        return StatisticsMethod.getInstance().reportLog(userId, sourceId, sourceContent);
    }
}
