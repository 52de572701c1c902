package com.jiongbull.jlog;

import android.util.Log;

/**
 * Stand-in for the JLog logging library (not served): writes to android.util.Log.
 */
public class JLog {
    private static final String TAG = "JLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
