/*
 * Cycles an ImageView through drawable resource ids, showing each one for mDuration milliseconds.
 * setFrames swaps in new frames and shows the first. start posts mNextFrame on the view's own
 * queue, and the runnable reposts itself after each frame until stop or detachment removes it.
 * mRunning keeps a second start from posting a second loop that would double the speed.
 */
package com.smart.core.FrameAnimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 帧动画视图: 按给定的间隔依次循环显示一组图片资源
 */
public class FrameAnimView extends ImageView {

    private int[] mFrames = new int[0];
    private int mDuration = 100;
    private int mIndex = 0;
    private boolean mRunning = false;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // Wraps at the end: with 3 frames the index runs 1, 2, 0, 1. start posts only when
            // there are at least two frames, so the modulus is never zero.
            mIndex = (mIndex + 1) % mFrames.length;
            setImageResource(mFrames[mIndex]);
            postDelayed(this, mDuration);
        }
    };

    public FrameAnimView(Context context) {
        super(context);
    }

    public FrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置帧图片和每帧显示的毫秒数, 显示第一帧
     */
    public void setFrames(int[] frames, int duration) {
        // Stopping first keeps a step that is already posted from indexing the new array with the
        // old position.
        stop();
        mFrames = frames;
        mDuration = duration;
        mIndex = 0;
        if (frames.length > 0) {
            setImageResource(frames[0]);
        }
    }

    /**
     * 开始循环播放, 少于两帧时不动
     */
    public void start() {
        if (!mRunning && mFrames.length > 1) {
            mRunning = true;
            postDelayed(mNextFrame, mDuration);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mNextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
