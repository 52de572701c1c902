package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK (not served): there is no QQ client or service here, so login and the
 * shares report an error to their listener at once; the open id given is kept, and there is no
 * activity result to hand on.
 */
public class Tencent {
    private static final String TAG = "Tencent";

    private final QQToken mQQToken = new QQToken();
    private String mOpenId;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // A new object, with no open id, on every call; the SDK hands back one shared instance.
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        fail("login", listener);
    }

    /** Nothing here uses the token: there is no QQ service to call with it. */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public QQToken getQQToken() {
        return mQQToken;
    }

    /** No QQ activity is ever started here, so there is no result to pass on. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail("shareToQQ", listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail("shareToQzone", listener);
    }

    private static void fail(String call, IUiListener listener) {
        Log.w(TAG, call + ": no QQ here");
        listener.onError(new UiError());
    }
}
