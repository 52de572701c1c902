package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK 4.x (not served): the access token a Weibo sign-in gives. No sign-in
 * succeeds here, so none is ever made.
 */
public class Oauth2AccessToken {
    private final String mToken;

    public Oauth2AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
