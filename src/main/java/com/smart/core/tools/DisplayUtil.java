/*
 * Reads the screen size in pixels and converts dp to px, using the display metrics of the given
 * context's resources.
 */
package com.smart.core.tools;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp -> px, 四舍五入
     */
    public static int dp2px(Context context, float dp) {
        // For example, 10 dp at density 1.5 gives 15.5, which the cast truncates to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
