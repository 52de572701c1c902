package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout (not served): one tab of a CommonTabLayout, its title and the icons it
 * shows when selected and when not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
