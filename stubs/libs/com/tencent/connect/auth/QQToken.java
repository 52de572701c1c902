package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK (not served): the sign-in a QQ API object works with. Nothing here signs in
 * to QQ, so it holds nothing.
 */
public class QQToken {
}
