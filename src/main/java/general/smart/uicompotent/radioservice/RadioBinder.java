/*
 * Gives a client bound to NativeRadioService both the service and a relay for play-state events.
 * Whoever holds this binder calls the on* methods, and each one passes the event to the single
 * callback the client registered. While no callback is set, each event is dropped.
 */
package general.smart.uicompotent.radioservice;

import android.os.Binder;

/**
 * 绑定NativeRadioService时交给客户端的Binder：取得服务，并把播放状态转给客户端设置的回调
 */
public class RadioBinder extends Binder {
	private NativeRadioService mService;
	/**
	 * Holds at most one listener: each set replaces the previous one, so only the client that set
	 * it last hears events.
	 */
	private RadioPlayStatusCallBack mCallBack;

	public RadioBinder(NativeRadioService service) {
		mService = service;
	}

	public NativeRadioService getService() {
		return mService;
	}

	/**
	 * 设置播放状态回调，null表示客户端已离开
	 */
	public void setRadioPlayStatusCallBack(RadioPlayStatusCallBack callBack) {
		mCallBack = callBack;
	}

	public void onPrepare() {
		// The null check makes each relay a no-op before a callback is set or after a client
		// clears it with null.
		if (mCallBack != null)
			mCallBack.onPrepare();
	}

	public void onStart() {
		if (mCallBack != null)
			mCallBack.onStart();
	}

	public void onPause() {
		if (mCallBack != null)
			mCallBack.onPause();
	}

	public void onClose() {
		if (mCallBack != null)
			mCallBack.onClose();
	}

	public void onChangeAudio(int index) {
		if (mCallBack != null)
			mCallBack.onChangeAudio(index);
	}

	public void onBuffer(boolean isBuffering) {
		if (mCallBack != null)
			mCallBack.onBuffer(isBuffering);
	}

	public void onError() {
		if (mCallBack != null)
			mCallBack.onError();
	}

	/**
	 * 播放状态回调
	 */
	public interface RadioPlayStatusCallBack {
		/** 开始加载音频 */
		void onPrepare();

		/** 开始播放 */
		void onStart();

		/** 暂停 */
		void onPause();

		/** 服务已关闭 */
		void onClose();

		/** 自动切换到第index个音频 */
		void onChangeAudio(int index);

		/** 缓冲开始(true)或结束(false) */
		void onBuffer(boolean isBuffering);

		/** 播放出错 */
		void onError();
	}
}
