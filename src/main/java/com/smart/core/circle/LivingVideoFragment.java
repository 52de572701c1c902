/*
 * Builds the community list for one topic, setting classid on the new CircleFragment and fixing
 * type to 0.
 */
package com.smart.core.circle;

/**
 * 一个话题里的视频帖（直播、精彩回顾）
 */
public class LivingVideoFragment extends CircleFragment {

    public static LivingVideoFragment newInstance(int classid) {
        LivingVideoFragment f = new LivingVideoFragment();
        f.classid = classid;
        f.type = 0;
        return f;
    }
}
