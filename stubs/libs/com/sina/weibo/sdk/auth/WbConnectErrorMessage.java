package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK 4.x (not served): the failure a Weibo sign-in reports. Here every
 * sign-in fails the same way (no Weibo client or service), so it carries nothing.
 */
public class WbConnectErrorMessage {
}
