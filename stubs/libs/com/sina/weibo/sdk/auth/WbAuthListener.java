package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK 4.x (not served): receives the outcome of a Weibo sign-in.
 */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
