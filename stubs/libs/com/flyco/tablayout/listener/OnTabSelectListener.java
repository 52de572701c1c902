package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout (not served): told when a tab becomes the selected one, or when the
 * selected tab is clicked again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
