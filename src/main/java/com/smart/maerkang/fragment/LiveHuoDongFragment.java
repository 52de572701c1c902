/*
 * Live activity column that inherits HuoDongFragment unchanged and differs only in the type its
 * factory creates.
 */
package com.smart.maerkang.fragment;

/**
 * 直播的活动：活动直播栏目的列表，与活动栏目同样显示
 */
public class LiveHuoDongFragment extends HuoDongFragment {

    public static LiveHuoDongFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        return init(new LiveHuoDongFragment(), lmid, islazyload, hasbanner);
    }
}
