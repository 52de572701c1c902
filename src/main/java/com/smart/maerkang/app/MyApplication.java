/*
 * Holds process-wide state as a singleton. onCreate publishes the instance through mInstance, then
 * sets up statistics, the media loader, the X5 web environment and a default crash handler.
 * Activities register through addActivity so the crash path can finish them. On an uncaught
 * exception the handler shows a toast, waits, schedules SplashActivity through AlarmManager and
 * kills the process. Other screens share the audio service, the current audio, radio and day ids,
 * the user, the token and the radio list through it.
 */
package com.smart.maerkang.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.baidu.mobstat.StatService;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.BoxingGlideLoader;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.activity.SplashActivity;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.tencent.smtt.sdk.QbSdk;

import general.smart.uicompotent.radioservice.Audio;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	/**
	 * The static getAudioService and setAudioService reach this through mInstance, so both throw
	 * NullPointerException if called before onCreate has run.
	 */
	private BaseNewsAudioService audioService = null;
	private List<Audio> radioCache = new ArrayList<>();
	/**
	 * All three start at -1 and keep that value until a setter or a direct assignment to these
	 * public fields stores an id.
	 */
	public int curAudio_id = -1, curRadio_id = -1, curDay = -1;
	public static MyApplication mInstance;
	/*
	 * 应用崩溃管理类
	 */
	private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			// handleException returns false only for a null throwable. Either way the app
			// restarts, but in the non-null case it first waits so the toast can appear.
			if (!handleException(ex)) {
				restartApp();
			} else {
				try {
					// Gives the toast thread about a second before restartApp kills the process.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				restartApp();
			}
		}
	};
	private User.UserInfo currentUser = null;
	private String apitoken = "";
	private List<Activity> activityList;
	
	public static BaseNewsAudioService getAudioService() {
		return mInstance.audioService;
	}

	

	public static MyApplication getInstance() {
		return mInstance;
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// A toast needs a Looper, and the crashing thread may lack one, so a fresh thread prepares
		// its own Looper and loops while the message shows.
		new Thread() {

			public void run() {

				Looper.prepare();

				ToastHelper.showToastShort("很抱歉应用出现异常,即将重启");

				Looper.loop();

			}

		}.start();

		return true;

	};

	private void init() {
		BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());

	}

	private void restartApp() {

		Intent intent = new Intent(MyApplication.this, SplashActivity.class);

		PendingIntent restartIntent = PendingIntent.getActivity(
				mInstance.getApplicationContext(), 0, intent,
				Intent.FLAG_ACTIVITY_NEW_TASK);

		AlarmManager mgr = (AlarmManager) mInstance
				.getSystemService(Context.ALARM_SERVICE);

		// The RTC alarm fires 500 ms from now; with now = 10000 it fires at 10500. It must be set
		// before killProcess below, because nothing after that runs, and the relaunch comes only
		// from this alarm.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
				restartIntent); // 重启应用
		removeALLActivity();// 移除所有的Activity
		android.os.Process.killProcess(android.os.Process.myPid());

	}
	
	public static void setAudioService(BaseNewsAudioService service) {
		mInstance.audioService = service;
	}



	public void addActivity(Activity activity) {
		// The contains check keeps each activity in the list at most once. The list is created in
		// onCreate, so calling this earlier hits a null list.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}



	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base); 
	}

	public String getApitoken() {
		return apitoken;
	}

	public int getCurAudio_id() {
		return curAudio_id;
	}

	public int getCurDay() {
		return curDay;
	}

	public int getCurRadio_id() {
		return curRadio_id;
	}

	public User.UserInfo getCurrentUser() {
		return currentUser;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo pi = null;

		try {
			PackageManager pm = getPackageManager();
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

		// If the lookup fails, an empty PackageInfo is returned, so getVersionCode yields 0 and
		// getVersionName yields null instead of throwing.
		return pi == null ? new PackageInfo() : pi;
	}

	public List<Audio> getRadioCache() {
		// Returns the stored list itself, so a caller's changes are seen by every other reader.
		return radioCache;
	}

	public int getVersionCode() {
		return getPackageInfo().versionCode;
	}



	public String getVersionName() {
		return getPackageInfo().versionName;
	}

	@Override
	public void onCreate() {
		// Statistics are configured and auto tracing started before super.onCreate.
		StatService.setDebugOn(false);
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		StatService.setStartType(true);
		StatService.autoTrace(this);

		StatService.setDebugOn(false);
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		StatService.setStartType(true);
		StatService.autoTrace(this);
		
		super.onCreate();
        // Must be set before anything uses the static accessors or getInstance.
        mInstance = this;
		BaseNewsAudioService.setResultActivityClass(MainActivity.class);
		init();
		activityList=new ArrayList<>();
		// Routes crashes from any thread without its own handler into the restart path.
		Thread.setDefaultUncaughtExceptionHandler(handler);

		QbSdk.initX5Environment(getApplicationContext(), null);
	}

	public void removeALLActivity() {
		for (Activity activity:activityList
			 ) {
			activity.finish();
		}
	}

	public void removeActivity(Activity activity) {
		// Only a tracked activity is removed and finished; an activity that was never added keeps
		// running.
		if (activityList.contains(activity)) {
			activityList.remove(activity);
			activity.finish();
		}
	}

	public void setApitoken(String apitoken) {
		this.apitoken = apitoken;
	}

	public void setCurAudio_id(int curAudio_id) {
		this.curAudio_id = curAudio_id;
	}

	public void setCurDay(int curDay) {
		this.curDay = curDay;
	}

	public void setCurRadio_id(int curRadio_id) {
		this.curRadio_id = curRadio_id;
	}

	public void setCurrentUser(User.UserInfo currentUser) {
		this.currentUser = currentUser;
	}

	public void setRadioCache(List<Audio> radioCache) {
		this.radioCache = radioCache;
	}

}
