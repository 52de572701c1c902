/*
 * Shows short or long toasts with the application context, so callers need no Activity and no
 * Activity is held by the toast; it needs MyApplication.getInstance() to be set.
 */
package com.smart.core.tools;

import android.widget.Toast;

import com.smart.maerkang.app.MyApplication;

/**
 * Toasts shown with the application context.
 */
public class ToastHelper {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
