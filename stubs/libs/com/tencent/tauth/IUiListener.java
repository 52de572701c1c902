package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (not served): receives the outcome of a QQ login, share or user-info call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
