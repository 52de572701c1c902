/*
 * Creates the column home page through the inherited init helper, always passing 1 as its last
 * argument.
 */
package com.smart.maerkang.fragment;

/**
 * 栏目首页：栏目的轮播图和文章列表，滑到底加载更多
 */
public class HomeFragment extends FragmentColNews {

    public static HomeFragment newInstance(int lmid, boolean islazyload) {
        return init(new HomeFragment(), lmid, islazyload, 1);
    }
}
