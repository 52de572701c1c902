/*
 * Compound view that plays a URL through Android's VideoView, with a cover image, a title, state
 * text, and play/pause and full-screen buttons. setVideoInfo stages a URL and cover without
 * playing; start then either opens the URL through immediatelyPlay or resumes playback. isOpened
 * records whether the URL has been handed to the VideoView. release, errors and new video info
 * clear it, so the next start opens the URL again. Full-screen switching and brightness only flip
 * local state and call the caller's callbacks, which do the actual work.
 */
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.general.R;

/**
 * 视频播放视图：用系统的VideoView播放点播或直播地址，带封面、播放/暂停、全屏切换，
 * 上下滑动调节窗口亮度
 */
public class IJKPlayerView extends RelativeLayout implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private VideoView mVideoView;
    private ImageView mThumbnail;
    private TextView mTitle;
    private TextView mState;
    private TextView mPlay;
    private TextView mFullScreen;

    private String mUrl;
    /**
     * For live streams, completion shows no replay prompt.
     */
    private boolean isLive = false;
    /*
     * 地址已交给VideoView (release或出错后为false, 再播放时重新打开)
     */
    private boolean isOpened = false;
    /**
     * The full-screen mode the callback was last told about.
     */
    private boolean isFullScreen = false;

    private OnFullScreenCallBack mFullScreenCallBack;
    private ShowThumbnailCallBack mThumbnailCallBack;
    private OnLightSetCallBack mLightSetCallBack;

    /**
     * Touch Y position and window brightness captured at ACTION_DOWN; each move is measured from
     * these values.
     */
    private float mDownY;
    private float mDownLight;

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    public IJKPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IJKPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ijkplayer_view, this);
        mVideoView = (VideoView) findViewById(R.id.player_video);
        mThumbnail = (ImageView) findViewById(R.id.player_thumb);
        mTitle = (TextView) findViewById(R.id.player_title);
        mState = (TextView) findViewById(R.id.player_state);
        mPlay = (TextView) findViewById(R.id.player_play);
        mFullScreen = (TextView) findViewById(R.id.player_fullscreen);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);

        // One toggle is shared by the play button, the state text and the cover, so tapping any of
        // them plays or pauses.
        OnClickListener playClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        };
        mPlay.setOnClickListener(playClick);
        mState.setOnClickListener(playClick);
        mThumbnail.setOnClickListener(playClick);
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering full screen only flips the flag and label and informs the callback;
                // leaving goes through ExitFullScreen.
                if (isFullScreen) {
                    ExitFullScreen();
                } else {
                    isFullScreen = true;
                    mFullScreen.setText("退出全屏");
                    if (mFullScreenCallBack != null) {
                        mFullScreenCallBack.OnFullScream(true);
                    }
                }
            }
        });
    }

    /**
     * 设置要播放的视频, 显示标题和封面, 等用户点击播放
     *
     * @param live 是否直播
     */
    public void setVideoInfo(String title, String img, String url, boolean live) {
        mTitle.setText(title);
        mUrl = url;
        isLive = live;
        // Clearing isOpened makes the next start open the new URL instead of resuming the old one.
        isOpened = false;
        mThumbnail.setVisibility(View.VISIBLE);
        if (mThumbnailCallBack != null) {
            // Loading the cover is left to the callback; without one, the cover view keeps
            // whatever image it already had.
            mThumbnailCallBack.ShowThumbnail(mThumbnail, img);
        }
        showState("点击播放");
        mPlay.setText("播放");
    }

    /**
     * 立即播放一个地址
     *
     * @param live 是否直播
     */
    public void immediatelyPlay(String url, boolean live) {
        mUrl = url;
        isLive = live;
        // A null or empty URL only shows a message; any stream already open keeps running.
        if (url == null || url.length() == 0) {
            showState("暂无播放地址");
            return;
        }
        // The URL is marked as opened first, so a later start resumes it instead of opening it
        // again.
        isOpened = true;
        mThumbnail.setVisibility(View.GONE);
        showState("正在加载...");
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
        mPlay.setText("暂停");
    }

    /**
     * 开始或继续播放; 还没有地址时不做什么
     */
    public void start() {
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        // If the URL was never opened, or was released or failed, it is opened from the start;
        // otherwise the current stream resumes.
        if (!isOpened) {
            immediatelyPlay(mUrl, isLive);
        } else {
            mVideoView.start();
            mPlay.setText("暂停");
        }
    }

    public void pause() {
        mVideoView.pause();
        mPlay.setText("播放");
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * 停止播放并释放播放器; 地址保留, 之后可再播放
     */
    public void release() {
        // stopPlayback releases the player, so the URL must be set again; clearing isOpened makes
        // the next start do that.
        mVideoView.stopPlayback();
        isOpened = false;
        mPlay.setText("播放");
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void ExitFullScreen() {
        // Does nothing outside full screen, so repeated calls do not call the callback again.
        if (isFullScreen) {
            isFullScreen = false;
            mFullScreen.setText("全屏");
            if (mFullScreenCallBack != null) {
                mFullScreenCallBack.OnFullScream(false);
            }
        }
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        mFullScreenCallBack = callBack;
    }

    public void setShowThumbnailCallBack(ShowThumbnailCallBack callBack) {
        mThumbnailCallBack = callBack;
    }

    public void setOnLightSetCallBack(OnLightSetCallBack callBack) {
        mLightSetCallBack = callBack;
    }

    /**
     * 上下滑动调节亮度: 滑过整个视图高度改变1.0
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a brightness callback, or before layout when the height is 0, touches get the
        // default handling; otherwise this view consumes every touch. The height check also
        // prevents a division by zero below.
        if (mLightSetCallBack == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownLight = mLightSetCallBack.getWindowLight();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises brightness by the fraction of the view height moved. Example:
                // starting at 0.5 on a 400 px tall view, a 100 px upward drag gives 0.5 + 100/400
                // = 0.75.
                float light = mDownLight + (mDownY - event.getY()) / getHeight();
                // The value is clamped to 0.01..1, so a drag can dim the window almost to dark but
                // never to 0.
                mLightSetCallBack.setWindowLight(Math.max(0.01f, Math.min(1f, light)));
                break;
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides the loading text once the media is ready.
        mState.setVisibility(View.GONE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 出错后重新打开地址才能再播放
        isOpened = false;
        mPlay.setText("播放");
        showState("播放失败，点击重试");
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlay.setText("播放");
        if (!isLive) {
            showState("播放完毕，点击重播");
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows a message and buffering end hides it; other info codes are
        // ignored.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showState("正在缓冲...");
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mState.setVisibility(View.GONE);
        }
        // Returning false leaves the info event marked as not handled.
        return false;
    }

    /**
     * Every message goes through here so that the state text is also made visible.
     */
    private void showState(String text) {
        mState.setText(text);
        mState.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏切换回调
     */
    public interface OnFullScreenCallBack {
        /**
         * Called with true on entering full screen and with false on leaving it.
         */
        void OnFullScream(boolean isFullScream);
    }

    /**
     * 由调用者把封面图加载到view上
     */
    public interface ShowThumbnailCallBack {
        void ShowThumbnail(ImageView view, String imgurl);
    }

    /**
     * 读取和设置窗口亮度 (0~1)
     */
    public interface OnLightSetCallBack {
        /**
         * Reads and writes use the 0..1 window brightness range that onTouchEvent clamps to.
         */
        float getWindowLight();

        void setWindowLight(float light);
    }
}
