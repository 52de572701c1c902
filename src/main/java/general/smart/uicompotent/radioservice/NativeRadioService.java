/*
 * Plays a list of audio items in the background through a 1x1 VideoView added to the window
 * manager as an overlay, so no activity has to stay open. onCreate builds that player, an ongoing
 * notification with prev, play/pause, next and close buttons, and a broadcast receiver that turns
 * those button broadcasts back into playPrev, playPause, playNext and the close path. mAudioList
 * and index pick the current item, isError makes the next play reload that item instead of
 * resuming, and starttime holds the session start in seconds for closeRadioService. Playback
 * events are reported to mBinder, and subclasses supply closeRadioService and
 * clearRadioServiceCache.
 */
package general.smart.uicompotent.radioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.VideoView;

import com.smart.general.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过悬浮在窗口上的VideoView在后台播放音频的服务基类
 */
public abstract class NativeRadioService extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

	/**
	 * Built once and reused; icon and title changes edit its contentView and re-post it under
	 * RADIO_NOTIFICATION_ID.
	 */
	private Notification mNotification = null;
	private NotificationManager mNotificationManager = null;
	private WindowManager mWindowManager = null;

	private VideoView mPlayer;
	/**
	 * Set by onError and by the close paths; while true, playPause and OpenPlay reload the current
	 * URI rather than calling start on the player.
	 */
	private boolean isError = false;
	private BroadcastReceiver mReceiver = null;
	private List<Audio> mAudioList = new ArrayList<>();
	/**
	 * -1 means no item is selected; setPlayList resets to it so the next OpenPlay reloads whatever
	 * index it gets.
	 */
	private int index = -1;
	/**
	 * Replaced on every onBind, so later callbacks go to the binder returned by the latest bind.
	 */
	private RadioBinder mBinder = new RadioBinder(this);
	private boolean isBinding = false;
	/**
	 * Static and read by InitNotification during onCreate, so it has to be set before the service
	 * is created.
	 */
	public static Class<?> mResultActivityClass;
	private boolean isStartService = false;
	/**
	 * Records whether addView succeeded, so onDestroy removes the view only when it was attached.
	 */
	private boolean isAddplayer = true;
	/**
	 * Seconds since the epoch; 0 means no session start has been recorded yet.
	 */
	private long starttime = 0L;
	
	public static final String RADIO_SERVICE_SEND_INDEX = "radio_service_send_index";
	private static final String RADIO_NOTIFICATION_BC_PREV="radio_notification_bc_prev";
	private static final String RADIO_NOTIFICATION_BC_PLAYER_PAUSE="radio_notification_bc_pause_play";
	private static final String RADIO_NOTIFICATION_BC_NEXT="radio_notification_bc_next";
	public static final String RADIO_NOTIFICATION_BC_CLOSE="radio_notification_bc_close";
	private static final int RADIO_NOTIFICATION_ID=273;
	private enum IconStatus{
		PLAY,
		PAUSE
	}
	private enum PlayWay{
		PREV,
		NEXT
	}

	/**
	 * 初始化通知栏
	 */
	private void InitNotification() {
		RemoteViews customView = new RemoteViews(getPackageName(), R.layout.radio_notification_layout);
		customView.setTextViewText(R.id.radio_notification_title, "");
		// Each button broadcasts one action that InitReceiver's filter listens for; request codes
		// 0 to 3 keep the four PendingIntents separate.
		Intent prevIntent=new Intent(RADIO_NOTIFICATION_BC_PREV);
		PendingIntent prevIntentp=PendingIntent.getBroadcast(this,0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		customView.setOnClickPendingIntent(R.id.radio_notification_prev, prevIntentp);
		Intent playPauseIntent=new Intent(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
		PendingIntent playPauseIntentp=PendingIntent.getBroadcast(this,1, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		customView.setOnClickPendingIntent(R.id.radio_notification_pause_play, playPauseIntentp);
		Intent nextIntent=new Intent(RADIO_NOTIFICATION_BC_NEXT);
		PendingIntent nextIntentp=PendingIntent.getBroadcast(this,2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		customView.setOnClickPendingIntent(R.id.radio_notification_next, nextIntentp);
		Intent closeIntent=new Intent(RADIO_NOTIFICATION_BC_CLOSE);
		PendingIntent closeIntentp=PendingIntent.getBroadcast(this,3, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		customView.setOnClickPendingIntent(R.id.radio_notification_close, closeIntentp);

		Intent openmainintent=new Intent(this,mResultActivityClass);
		openmainintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Adding the parent stack means tapping the notification opens the activity with its
		// declared parent activities behind it.
		TaskStackBuilder stackBuilder=TaskStackBuilder.create(this);
		stackBuilder.addParentStack(mResultActivityClass);
		stackBuilder.addNextIntent(openmainintent);
		PendingIntent contentIntent=stackBuilder.getPendingIntent(1,PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"radio")
				.setSmallIcon(R.drawable.ic_notification).setOngoing(true)
		.setTicker("").setContentIntent(contentIntent).setContent(customView);
		// From API 26 a notification is shown only if its channel exists, so channel "radio",
		// which the builder already names, is created before notify.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel=new NotificationChannel("radio","安卓10a",NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.GREEN);
			notificationChannel.setShowBadge(false);
			if(mNotification==null) {
				mNotification=builder.build();
			}
			if(mNotificationManager==null) {
				mNotificationManager= (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			}
			mNotificationManager.createNotificationChannel(notificationChannel);
			mNotificationManager.notify(RADIO_NOTIFICATION_ID,mNotification);
		}else {
			if(mNotification==null) {
				mNotification=builder.build();
			}
			if(mNotificationManager==null) {
				mNotificationManager= (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			}
			mNotificationManager.notify(RADIO_NOTIFICATION_ID,mNotification);
		}
	}

	/**
	 * 初始化播放器（在service中初始化播放器，
	 * 需要通过windowmanager方式添加到window上）
	 */
	private void InitPlayer(){
		if (mWindowManager == null)
			mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

		if (mPlayer == null) {
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			}else{
				params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}

			params.format = PixelFormat.RGBA_8888;
			params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.gravity = Gravity.LEFT | Gravity.TOP;

			// Places the 1x1 view at the right edge, halfway down; for a 1080x1920 display, x =
			// 1079 and y = 959.
			Point point = new Point(0, 0);
			mWindowManager.getDefaultDisplay().getSize(point);

			params.x = point.x-1;
			params.y = (point.y-1)/2;
			params.width = 1;
			params.height = 1;

			mPlayer = new VideoView(this);
			// Adding an overlay window can throw, for example without overlay permission; the
			// listeners are still set, and isAddplayer stays false so onDestroy skips removeView.
			try {
				mWindowManager.addView(mPlayer, params);
				isAddplayer = true;
			} catch (Exception e) {
				isAddplayer = false;
				e.printStackTrace();
			}
			// Routes the player's MediaPlayer events to this service's onInfo, onCompletion,
			// onPrepared and onError.
			mPlayer.setOnInfoListener(this);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnErrorListener(this);
		}
	}

	/**
	 * 初始化广播接收器
	 */
	private void InitReceiver() {
		// Registered only once per service instance; onDestroy unregisters it.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();

					// Does the same steps as close(): stop, tell mBinder, stop the service, report
					// the session, then notify the client or clear the cache.
					if (action.equals(RADIO_NOTIFICATION_BC_CLOSE)) {
						if (isPlaying()) {
							mPlayer.pause();
							mPlayer.stopPlayback();
							// A stopped player cannot resume: as after an error, the next play reopens the item.
							isError=true;
							NotificationPlayPauseIconChange(IconStatus.PLAY);
						}
						mBinder.onPause();
						NativeRadioService.this.stopSelf();
						isStartService=false;

						//关闭service时回调
						if(index>=0&&index<mAudioList.size()){
							closeRadioService(starttime,(int)(System.currentTimeMillis()/1000-starttime),mAudioList.get(index).getTitle(),mAudioList.get(index).getId());
						}
						starttime=0;
						//已绑定则通知客户端关闭，否则清空缓存
						if(isBinding) {
							mBinder.onClose();
						}else {
							clearRadioServiceCache();
						}
					} else if (action.equals(RADIO_NOTIFICATION_BC_PLAYER_PAUSE)) {
						playPause();
					} else if (action.equals(RADIO_NOTIFICATION_BC_PREV)) {
						playPrev();
					} else if (action.equals(RADIO_NOTIFICATION_BC_NEXT)) {
						playNext();
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(RADIO_NOTIFICATION_BC_CLOSE);
			filter.addAction(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
			filter.addAction(RADIO_NOTIFICATION_BC_PREV);
			filter.addAction(RADIO_NOTIFICATION_BC_NEXT);
			registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * 播放或暂停情况下修改通知栏播放图标
	 */
	private void NotificationPlayPauseIconChange(IconStatus status) {
		// PLAY shows the play drawable, used while audio is paused or stopped; PAUSE shows the
		// pause drawable while audio plays.
		if (status==IconStatus.PLAY) {
			mNotification.contentView.setImageViewResource(
					R.id.radio_notification_pause_play,
					R.drawable.radio_notification_play);
		} else {
			mNotification.contentView.setImageViewResource(
					R.id.radio_notification_pause_play,
					R.drawable.radio_notification_pause);
		}

		mNotificationManager.notify(RADIO_NOTIFICATION_ID,mNotification);
	}

	/**
	 * 根据音频资源修改通知栏题目
	 * @param title  通知栏要修改的标题
	 */
	private void NotificationTitleChange(String title){
		mNotification.contentView.setTextViewText(R.id.radio_notification_title, title);
		mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
	}

	/**
	 * 获取正在播放音频的uri并播放当前音频的逻辑
	 * @param i  传入用户设置播放的下标
	 */
	private void OpenPlay(int i) {
		// Calling again with the current index only resumes; a new index, or the same one after an
		// error or a close, reloads the URI so playback restarts through onPrepared.
		if ((i == index) && !isError){
			mPlayer.start();
		}else {
			isError = false;
			index = i;
			// setVideoURI prepares asynchronously; onPrepared then calls playPause, which starts
			// playback and switches the icon to pause. index must be within mAudioList or get
			// throws.
			mPlayer.setVideoURI(Uri.parse(mAudioList.get(index).getPath()));
			mBinder.onPrepare();
			NotificationTitleChange(mAudioList.get(index).getTitle());
			NotificationPlayPauseIconChange(IconStatus.PLAY);
		}
	}

	/**
	 * 用户调用和系统调用播放上一首或者下一首的封装方法
	 * @param way 播放模式的枚举
	 */
	private void PlayPrevOrNext(PlayWay way){
		// Moves one step and stays within 0..size-1: with 3 items, NEXT from 2 and PREV from 0
		// change nothing and fire no callback, while NEXT from -1 opens item 0.
		int i = index;
		boolean changed = false;
		if (way==PlayWay.NEXT) {
			if (i < mAudioList.size() - 1) {
				i++;
				changed = true;
			}
		}else {
			if (i > 0) {
				i--;
				changed = true;
			}
		}
		if (changed) {
			OpenPlay(i);
			// onChangeAudio fires only when the index actually moved.
			if(mBinder!=null) {
				mBinder.onChangeAudio(i);
			}
		}
	}

	/**
	 * 开始播放
	 */
	public void start() {
		if (mPlayer != null)
			mPlayer.start();
	}

	/**
	 * 播放/暂停切换
	 */
	public void playPause() {
		// Three cases: playing pauses, a normal pause resumes, and after an error or close the
		// current index is reopened.
		if (isPlaying()) {
			mPlayer.pause();
			NotificationPlayPauseIconChange(IconStatus.PLAY);
			mBinder.onPause();
		} else{
			if(!isError) {
				mPlayer.start();
				NotificationPlayPauseIconChange(IconStatus.PAUSE);
				mBinder.onStart();
			}else if(isError){
				OpenPlay(index);
			}
		}
	}

	/**
	 * 通过下标改变播放音频
	 * @param i 改变的下标
	 */
	public void playChange(int i) {
	    OpenPlay(i);
	}

	/**
	 * 播放下一首
	 */
	public void playNext() {
	    PlayPrevOrNext(PlayWay.NEXT);
	}

	/**
	 * 播放上一首
	 */
	public void playPrev() {
	    PlayPrevOrNext(PlayWay.PREV);
	}

	/**
	 * 设置播放列表，并重置当前下标
	 * @param list 列表
	 */
	public void setPlayList(List<Audio> list) {
        // Copies the items into the service's own list, so later changes to the caller's list do
        // not affect playback.
        mAudioList.clear();
        mAudioList.addAll(list);
        index=-1;
	}

	public int getCurrentPos(){
		return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
	}

	public int getDuration(){
		return mPlayer != null ? mPlayer.getDuration() : 0;
	}

	public boolean isPlaying(){
		return mPlayer != null && mPlayer.isPlaying();
	}

	/**
	 * 播放进度控制
	 * @param pos  传入进度毫秒数
	 */
	public void seekTo(int pos){
		if(mPlayer!=null)
			mPlayer.seekTo(pos);
	}

	/**
	 * Same sequence as the notification's close button in InitReceiver.
	 */
	public void close(){
		if (isPlaying()) {
			mPlayer.pause();
			mPlayer.stopPlayback();
			isError=true;
			NotificationPlayPauseIconChange(IconStatus.PLAY);
		}
		mBinder.onPause();
		NativeRadioService.this.stopSelf();
		isStartService=false;

		//关闭service时回调
		if(index>=0&&index<mAudioList.size()){
			closeRadioService(starttime,(int)(System.currentTimeMillis()/1000-starttime),mAudioList.get(index).getTitle(),mAudioList.get(index).getId());
		}
		starttime=0;
		//已绑定则通知客户端关闭，否则清空缓存
		if(isBinding) {
			mBinder.onClose();
		}else {
			clearRadioServiceCache();
		}
	}

	/**
	 * 用来设置点击通知栏拉起的Activity类（仅首次设置生效）
	 * @param cls 要拉起的Activity类
	 */
	public static void setResultActivityClass(Class<?> cls) {
		// Only the first non-null class set is kept; later calls are ignored.
		if (mResultActivityClass==null)
			mResultActivityClass = cls;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The notification needs the player-independent mResultActivityClass, and the receiver is
		// registered last, once the notification and player it drives exist.
		InitPlayer();
		InitNotification();
		InitReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isStartService=true;
		//记录开始时间
		if(starttime==0) {
			starttime=System.currentTimeMillis()/1000;
		}
		if(intent!=null) {
			Bundle bundle=intent.getExtras();
			if(bundle!=null &&!bundle.isEmpty()) {
				// Bundle.getInt returns 0 when the key is missing, so extras without this key
				// still open item 0 if the list is not empty.
				int index = bundle.getInt(RADIO_SERVICE_SEND_INDEX);
				if(index>=0&&index<mAudioList.size()){
					OpenPlay(index);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a fresh RadioBinder, and the service reports later events to it.
		mBinder = new RadioBinder(this);
		isBinding=true;
		return mBinder;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		if (mBinder==null)
			mBinder = new RadioBinder(this);
		// Runs because onUnbind returns true, and resends the start event to the binder.
		mBinder.onStart();
		isBinding=true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Drops the client callback; returning true asks the system to call onRebind on the next
		// bind.
		mBinder.setRadioPlayStatusCallBack(null);
		isBinding=false;
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The freshly prepared player is not playing and isError was cleared in OpenPlay, so
		// playPause takes its start branch.
		playPause();
		mBinder.onStart();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			// Playback is paused while the stream buffers and the icon shows play; BUFFERING_END
			// restarts it and switches back to the pause icon.
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
					NotificationPlayPauseIconChange(IconStatus.PLAY);
					mBinder.onBuffer(true);
				}
				break;

			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (!mPlayer.isPlaying()) {
					mPlayer.start();
					NotificationPlayPauseIconChange(IconStatus.PAUSE);
				}
				mBinder.onBuffer(false);
				break;
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// After the last item nothing follows: show the play icon and tell the client it stopped.
		if (index >= mAudioList.size() - 1) {
			NotificationPlayPauseIconChange(IconStatus.PLAY);
			mBinder.onPause();
		}
	    // With 3 items, completion at index 1 opens index 2, while at index 2 the index stays put.
	    PlayPrevOrNext(PlayWay.NEXT);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mBinder.onError();
		isError=true;
		// Returning true marks the error as handled, and isError makes the next play reload the
		// item.
		return true;
	}

	@Override
	public void onDestroy() {
		// Releases what onCreate set up: receiver, player, overlay view (only if added) and the
		// notification.
		unregisterReceiver(mReceiver);
		if (mPlayer != null) {
			mPlayer.suspend();
		}
		if(isAddplayer) {
			mWindowManager.removeView(mPlayer);
		}
		mNotificationManager.cancel(RADIO_NOTIFICATION_ID);
		super.onDestroy();
	}

	/**
	 * 关闭service时调用
	 * @param starttime 开始播放时间（秒）
	 * @param timelong 运行时间（秒）
	 * @param Title 播放title
	 * @param AudioId 播放id
	 */
    public abstract void closeRadioService(long starttime, int timelong, String Title, long AudioId);

    /**
	 * 未绑定时关闭service后清空缓存
	 */
    public abstract void clearRadioServiceCache();
}
