/*
 * Receives callbacks from the Baidu push service. Bind, tag and unbind results, pass-through
 * messages and notification arrivals become text lines that are appended, each with a time stamp,
 * to the shared log cache in StringUtil. A clicked notification is instead parsed from its JSON
 * custom content into a PushNews, which is passed to the overload that opens MainActivity with it
 * as the SEND_OBJECT extra.
 */
package com.smart.maerkang.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.PushNews;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
	private static int msgcount=0;

	/**
	 * 打开推送内容：无内容时打开启动页，否则带着推送内容打开主页。
	 */
	private void updateContent(Context context, PushNews news) {
		// A null news opens SplashActivity. FLAG_ACTIVITY_NEW_TASK is required in both branches
		// because the start comes from the application context, not from an activity.
		if (news == null) {
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(), SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);

		}else{
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The payload travels under SmartContent.SEND_OBJECT, so the receiving screen must
			// read the same key.
			intent.putExtra(SmartContent.SEND_OBJECT, news);
			context.getApplicationContext().startActivity(intent);

		}
	}

	/**
	 * 将带时间戳的消息追加到日志缓存。
	 *
	 * @param context
	 *            上下文
	 * @param string
	 *            日志内容
	 */
	private void updateContent(Context context, String string) {
		// Builds on the current cache: a non-empty cache first gets a newline, then the time
		// stamp. For example, an empty cache plus "onUnbind ..." at 09:05:07 becomes "09-05-07:
		// onUnbind ...".
		String logText =""+ StringUtil.logStringCache;

		if (!(logText.equals(""))) {
			logText += "\n";
		}

		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		String date = sDateFormat.format(new Date()) + ": ";
		logText += date;

		// Writes the whole text back, so each call adds one line and the cache only grows.
		StringUtil.logStringCache=logText + string;
	}

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String logText = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;

		updateContent(context, logText);
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " successTags=" + successTags + " failTags="
				+ failTags + " requestId=" + requestId;

		updateContent(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;

		updateContent(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 *
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 onMessage=\"" + message + "\" customContentString=" + customContentString;

		// 自定义内容获取方式，mykey对应推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		updateContent(context, messageString);

	}

	/**
	 * 接收通知到达的函数。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		String notifyString = "通知到达 onNotificationArrived  title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
		info.setTitle(description);

		// 自定义内容获取方式
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// getInt throws JSONException when id or mtype is not a number, and the exception
				// skips any field not yet read.
				if (!customJson.isNull("id")) {
					info.setId(customJson.getInt("id"));
				}
				if (!customJson.isNull("mtype")) {
					info.setMtype(customJson.getInt("mtype"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An arrival only writes a log line; no screen opens until the notification is clicked.
		updateContent(context, notifyString);
	}

	/**
	 * 接收通知点击的函数。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "通知点击 onNotificationClicked title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		PushNews news = new PushNews();
		// The notification's description, not its title, becomes the news title.
		news.setTitle(description);

		// 自定义内容获取方式
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);

				// Fields are read in the order value, ctype, id, so a JSONException partway keeps
				// the fields already set. The id is stored as the message id string.
				if (!customJson.isNull("value")) {
					news.setValue(customJson.getString("value"));
				}
				if (!customJson.isNull("ctype")) {
					news.setCtype(customJson.getString("ctype"));
				}
				if (!customJson.isNull("id")) {
					news.setMessageid(customJson.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// news is never null here, so a click always opens MainActivity carrying the payload.
		updateContent(context, news);

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " successTags=" + successTags + " failTags="
				+ failTags + " requestId=" + requestId;

		updateContent(context, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;

		updateContent(context, responseString);
	}



}
