package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK 4.x (not served): sets the SDK up with the app's key; there is no Weibo
 * client or service here, so there is nothing to set up.
 */
public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
