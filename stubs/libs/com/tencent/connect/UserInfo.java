package com.tencent.connect;

import android.content.Context;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ SDK (not served): asks QQ for the signed-in user's profile; there is no QQ
 * service here, so it reports an error to the listener at once.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Log.w("UserInfo", "getUserInfo: no QQ here");
        listener.onError(new UiError());
    }
}
