package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.x (not served): told the position of the banner image clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
