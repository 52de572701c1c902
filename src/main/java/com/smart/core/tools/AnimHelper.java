/*
 * Builds a fade-in-and-rise animation for one list row, delayed so that successive rows start one
 * after another.
 */
package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Animations for list rows.
 */
public class AnimHelper {

    private static final long DURATION_MILLIS = 300;
    private static final long DELAY_MILLIS = 100;

    /**
     * 列表行从下方淡入。animationStartMillis为首行动画开始的时间(SystemClock.uptimeMillis),
     * 给出时各行从该时间起按行号依次错开; 小于0时立即开始。
     */
    public static Animator buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
                                                 long animationStartMillis, int lastAnimatedPosition,
                                                 int firstAnimatedPosition) {
        long delay = 0;
        if (animationStartMillis >= 0) {
            // Counts rows from the first animated position. For example, first 3 and last 5 give
            // row 3, so this view starts 300 ms after animationStartMillis.
            int row = lastAnimatedPosition + 1 - firstAnimatedPosition;
            // Subtracting the current uptime turns the target start into a delay from now. The
            // delay is clamped at 0 once that time has passed.
            delay = Math.max(0, animationStartMillis + row * DELAY_MILLIS - SystemClock.uptimeMillis());
        }
        // Alpha is set to 0 at once so the row stays hidden during the start delay.
        view.setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 4f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        set.setDuration(DURATION_MILLIS);
        set.setStartDelay(delay);
        return set;
    }
}
