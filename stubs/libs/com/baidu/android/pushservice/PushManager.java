package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu push (not served): there is no push service here, so starting push and setting
 * the notification builder only log. Pushes reach the app by sending its PushMessageReceiver the
 * intents that class describes.
 */
public class PushManager {
    private static final String TAG = "PushManager";

    /**
     * Unlike Baidu push, this binds nothing, so onBind is never called.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Log.d(TAG, "startWork: no push service here");
    }

    public static void setNotificationBuilder(Context context, int notificationBuilderId, CustomPushNotificationBuilder builder) {
        Log.d(TAG, "setNotificationBuilder " + notificationBuilderId + ": no push service here");
    }
}
