package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu statistics (not served): there is no statistics service here, so the set-up
 * calls do nothing.
 */
public class StatService {

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean startType) {
    }

    public static void autoTrace(Context context) {
    }
}
