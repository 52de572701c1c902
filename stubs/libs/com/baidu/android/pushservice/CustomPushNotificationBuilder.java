package com.baidu.android.pushservice;

/**
 * Stand-in for Baidu push (not served): how the push service would draw a notification (layout,
 * views, flags, sound). No push service draws notifications here, so it keeps nothing.
 */
public class CustomPushNotificationBuilder {

    public CustomPushNotificationBuilder(int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
    }

    public void setNotificationFlags(int flags) {
    }

    public void setNotificationDefaults(int defaults) {
    }

    public void setStatusbarIcon(int icon) {
    }

    public void setLayoutDrawable(int drawableId) {
    }

    public void setNotificationSound(String soundId) {
    }
}
