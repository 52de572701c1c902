package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (not served): the failure a QQ call reports to its IUiListener. Here every
 * QQ call fails the same way (no QQ client or service), so it carries nothing.
 */
public class UiError {
}
