package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK 4.x (not served): Weibo sign-in. There is no Weibo client or service
 * here, so authorize reports a failure to the listener at once, and there is no activity result to
 * handle.
 */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        Log.w("SsoHandler", "authorize: no Weibo here");
        listener.onFailure(new WbConnectErrorMessage());
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
