/*
 * Rotates a list of keywords through the hint of each direct EditText child. setTextList copies
 * the list, shows the first entry and posts a Runnable on the view's handler; the Runnable
 * advances the index every INTERVAL ms, wrapping at the end, and reposts itself. stop and restart
 * toggle mStopped and the posted callback, and detaching from the window removes the callback.
 * Rotation runs only when the list holds two or more entries.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框外层: 把一组关键字轮流显示为其中输入框的提示文字
 */
public class AutoHintLayout extends RelativeLayout {

    /*
     * 每条提示显示的毫秒数
     */
    private static final int INTERVAL = 3000;

    private List<String> mTextList = new ArrayList<>();
    private int mIndex = 0;
    private boolean mStopped = false;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Modulo wraps the index, e.g. with three keywords index 2 becomes 0. schedule posts
            // this Runnable only when there is more than one entry, so the size is never zero
            // here.
            mIndex = (mIndex + 1) % mTextList.size();
            showHint();
            postDelayed(this, INTERVAL);
        }
    };

    public AutoHintLayout(Context context) {
        super(context);
    }

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置轮播的关键字, 从第一条开始显示; 未被stop时开始轮播
     */
    public void setTextList(List<String> list) {
        // Removing the pending callback first keeps two rotations from running at once when the
        // list is replaced.
        removeCallbacks(mNext);
        // Copying the list keeps later changes to the caller's list from shifting the valid index
        // range.
        mTextList = new ArrayList<>(list);
        mIndex = 0;
        showHint();
        if (!mStopped) {
            schedule();
        }
    }

    /**
     * 当前显示的关键字, 没有时为""
     */
    public String getcurrenttitle() {
        return mTextList.isEmpty() ? "" : mTextList.get(mIndex);
    }

    /**
     * 停止轮播, 停在当前关键字
     */
    public void stop() {
        mStopped = true;
        removeCallbacks(mNext);
    }

    /**
     * 继续轮播
     */
    public void restart() {
        mStopped = false;
        // Removes any pending post before scheduling, so repeated restart calls do not stack
        // callbacks.
        removeCallbacks(mNext);
        schedule();
    }

    private void schedule() {
        if (mTextList.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    private void showHint() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct children that are EditText get the hint; EditTexts nested deeper are not
            // reached.
            if (child instanceof EditText) {
                ((EditText) child).setHint(getcurrenttitle());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
