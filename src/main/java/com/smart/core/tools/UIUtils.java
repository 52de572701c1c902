package com.smart.core.tools;

import com.smart.maerkang.app.MyApplication;

/**
 * Size conversion with the application context.
 */
public class UIUtils {

    /**
     * dp -> px
     */
    public static int dip2Px(int dip) {
        // Uses the application's display metrics, so callers need no Context.
        return DisplayUtil.dp2px(MyApplication.getInstance(), dip);
    }
}
