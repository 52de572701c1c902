package com.smart.core.circle;

/**
 * 互动区：所有话题的帖子，新的在前
 */
public class FragmentCircle extends CircleFragment {
}
