package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for Baidu push (not served): the receiver the push service reports to, through the
 * callbacks below. There is no push service here; a notification click is driven as it would be by
 * sending the receiver an intent with:
 * <ul>
 * <li>action {@code com.baidu.android.pushservice.action.notification.CLICK}</li>
 * <li>String extras {@code title}, {@code description} and {@code custom_content} (the
 * notification's custom content, a JSON string or absent)</li>
 * </ul>
 * onReceive passes them to onNotificationClicked; it ignores other intents.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the click action reaches a callback here. Baidu's receiver also passes bind, tag,
        // message and arrival results to the other callbacks.
        if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
