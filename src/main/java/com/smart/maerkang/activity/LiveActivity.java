/*
 * Plays a live TV channel chosen from a list passed in the launch intent, with a five-day program
 * schedule, a comment panel, a channel list and sharing. initViews reads the list and start
 * position, wires the views and the player, then finishLoadData hands the start position to
 * startToPlay, which handles every channel change. startToPlay starts the stream, rebuilds the day
 * fragments, points the comment fragment at the channel and posts a view record. A
 * live_program_change broadcast swaps between a replay URL and the live stream. While the screen
 * is open, a Handler loop reports viewing time each minute until back press or destroy removes its
 * messages.
 */
package com.smart.maerkang.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.LiveListAdapter;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.smart.maerkang.fragment.ListLiveProgramFragMent;
import com.smart.maerkang.fragment.LiveCommentFragment;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the listener for the day RadioGroup; setRadioButtonId gives each radio child its
 * own index as id, so a checked id indexes fragments directly.
 */
public class LiveActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.live_radio_fl)
    FrameLayout mFrameLayout;
    @BindView(R.id.live_radio_top)
    RadioGroup radio_top;
    /**
     * Holds the latest cover-image download, replaced on each startToPlay; the share button reads
     * its bitmap, so it is null until the first channel starts.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    private String mPicUrl = "";
    private String mPlayPath = "";
    private boolean isLive = false;
    /**
     * Id of the playing channel; sent with comments and view records and passed to each new day
     * fragment.
     */
    private int currentid = 0;
    private int curid = 0;
    private int lmid = 0;
    /**
     * Replaced in initViews by the list from the launch intent; every position used in this class
     * indexes into it.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<LiveList.Liveinfor>();
    private LiveListAdapter madapter;

    /**
     * Starts at -1 until a channel plays; list taps on this position are ignored, and the share
     * button reads the item at it.
     */
    private int curPlayPosition = -1;

    @BindView(R.id.test_player)
    IJKPlayerView mPlayerView;

    @BindView(R.id.live_comment_edittext)
    TextView live_comment_edittext;

    @BindView(R.id.live_listview)
    ListView live_listview;
    @BindView(R.id.live_mhsv)
    CommonTabLayout mhsv;

    @BindView(R.id.live_comment_layout)
    View commentView;

    @BindView(R.id.comment_layout)
    View comment_layout;

    @BindView(R.id.program_layout)
    View program_layout;

    @BindView(R.id.comment_btn)
    ImageView comment_btn;

    @BindView(R.id.live_change_to_program_btn)
    ImageView live_change_to_program_btn;

    @BindView(R.id.content_layout)
    View contentLayout;

    @BindView(R.id.live_list_layout)
    View livelistLayout;

    @BindView(R.id.iv_top_more)
    ImageView iv_top_more;
    @BindView(R.id.iv_back)
    View back;

    private boolean isSoftKeybordShow = false;//底部软键盘是否正在显示

    private boolean isLastShow = false;

    private int softKeybordHieght = 0;

    private int commentViewHeight = 0;

    /**
     * Day fragment that holds the playing-program mark; reset to 0 on every channel change.
     */
    private int curPlayingFragmentIndex = 0;
    /**
     * Channel position used by the heartbeat reports and by the first startToPlay; starts as the
     * intent's send_int.
     */
    private int curlivepostion = 0;

    /**
     * Day schedules for the current channel, index 0 for today through 4 for four days back;
     * indexes line up with the radio ids.
     */
    private List<ListLiveProgramFragMent> fragments = new ArrayList<>();

    private LiveCommentFragment fragment;

    /**
     * Paired by index with mIconUnselectIds and mTitles; initViews builds one tab per entry here,
     * so the three arrays must have the same length.
     */
    private static final int[] mIconSelectIds = {
            R.mipmap.replay_select, R.mipmap.live_select
    };
    private static final int[] mIconUnselectIds = {
            R.mipmap.replay, R.mipmap.live
    };

    private String mUploadFile = "";
    private Handler mHandler = new Handler();

    /**
     * Index of the day fragment now shown, or -1 when none has been added since the last channel
     * change; onCheckedChanged compares against it to skip repeat selections.
     */
    private int curIndex = -1;

    private String[] mTitles = {
            "节目单"
            , "换台"
    };
    private ShareTools myshare;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    int playerHeight;

    /**
     * Builds five fresh day fragments for currentid and selects today. RadioGroup only fires its
     * listener when the checked id changes, so checking 1 first makes the later check(0) a real
     * change: 1 is added first, then 500 ms later today is added and 1 hidden.
     */
    private void RefreshViewPager() {
        mFrameLayout.removeAllViews();
        fragments.clear();
        for (int i = 0; i < 5; i++) {
            fragments.add(ListLiveProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), true));
        }
        curPlayingFragmentIndex = 0;
        radio_top.check(1);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radio_top.check(0);
            }
        }, 500l);
    }

    private long starttime = 0l;

    // MSG_TIME schedules the next report after a minute, MSG_TIME_OK sends it
    private Handler mliveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SmartContent.MSG_TIME) {
                // Delaying MSG_TIME_OK spaces the reports about one minute apart; removing both
                // message kinds breaks the loop.
                LiveActivity.this.mliveHandler.sendEmptyMessageDelayed(SmartContent.MSG_TIME_OK, 60000);
            } else if (msg.what == SmartContent.MSG_TIME_OK) {
                Send();
            }
        }
    };

    /**
     * Reports 60 seconds of viewing for the channel at curlivepostion and schedules the next
     * report. curlivepostion comes from the launch intent and follows each switch in startToPlay.
     * It needs a non-empty mlist; initViews only calls it after that check.
     */
    private void Send() {
        // The next cycle is queued before reporting, so each call keeps the loop going.
        Message msg = new Message();
        msg.what = SmartContent.MSG_TIME;
        mliveHandler.sendMessage(msg);

        // Signed-in viewers are reported with their mobile number, guests with an empty string;
        // the 60 matches the one-minute spacing of the loop.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            StatisticsMainInit.tvPlay(MyApplication.getInstance().getCurrentUser().getMobile() + "", mlist.get(curlivepostion).getId() + "", mlist.get(curlivepostion).getTitle() + "", 60);
        } else {
            StatisticsMainInit.tvPlay("", mlist.get(curlivepostion).getId() + "", mlist.get(curlivepostion).getTitle() + "", 60);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Guests get a toast and the login screen instead of a request. For signed-in users, the
     * apitoken is the MD5 of the request time string joined with the app's API token, and that
     * same time string is sent in the time field.
     */
    private void SendComment(String content) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            this.startActivity(intent);
        } else {
            String tempdate = DateUtil.getTempDate();
            Map<String, String> maps = new HashMap<>();
            maps.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
            maps.put("time", tempdate);
            maps.put("id", currentid + "");
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            maps.put("from", "2");
            maps.put("content", content);

            RetrofitHelper.getLiveAPI()
                    .commentlive(maps)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object s) throws Exception {
                                       // Status 1 means the comment was accepted and awaits
                                       // review; any other status shows the server's message.
                                       if (s != null) {
                                           BaseInfo baseInfo = (BaseInfo) s;
                                           if (baseInfo.getStatus() == 1) {
                                               ToastHelper.showToastShort("评论成功，请等待审核");
                                           } else {
                                               ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                           }
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       ToastHelper.showToastShort("评论失败，请稍后重试");
                                   }
                               },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }

    /**
     * Records a view of channel id with the same time-signed token as SendComment; sid is added
     * only for signed-in users, and both the response and any error are ignored.
     */
    private void SendPlayRecord(int id) {
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempdate);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLiveAPI()
                .viewlive(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }


    /**
     * Wraps the base context so a lookup of the audio service is answered by the application
     * context, while every other service lookup goes through the activity context as usual.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                return Context.AUDIO_SERVICE.equals(name) ? getApplicationContext().getSystemService(name) : super.getSystemService(name);
            }
        });
    }

    /**
     * Plays the channel at curlivepostion once the views are set up; with a null or empty list
     * nothing plays.
     */
    @Override
    public void finishLoadData() {
        if (mlist != null && mlist.size() > 0) {
            startToPlay(curlivepostion);
        }
    }

    /**
     * Type 0 plays the replay URL given; type 1 returns to the channel's live stream in mPlayPath
     * and ignores url; any other type, such as the -1 default when the broadcast has no send_int,
     * leaves playback as it is. The player is released before each new stream.
     */
    private void changePlayUrl(String url, int type) {
        if (type == 0) {
            isLive = false;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(url, isLive);
        } else if (type == 1) {
            isLive = true;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(mPlayPath, isLive);
        }
    }

    /**
     * Moves the playing mark when a replay comes from a day other than the one holding it: the old
     * day gets -1 and the shown day becomes the holder. For example, mark on today (0) with
     * yesterday shown (curIndex 1): fragment 0 is cleared and the index becomes 1.
     */
    private void checkCurPlayingFragment() {
        if (curPlayingFragmentIndex != curIndex) {
            fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            curPlayingFragmentIndex = curIndex;
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initToolBar() {
    }


    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getExtras() is dereferenced directly, so the launch intent has to carry extras with
        // send_int and send_object.
        curlivepostion = getIntent().getExtras().getInt("send_int", 0);
        mlist = (List<LiveList.Liveinfor>) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        if (mlist != null && mlist.size() > 0) {
            // Starts the heartbeat loop; its first report goes out immediately.
            Send();
        }
        madapter = new LiveListAdapter(this, mlist);
        live_listview.setAdapter(madapter);
        live_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the channel already playing are ignored; startToPlay also records the
                // new position.
                if (position != curPlayPosition) {
                    startToPlay(position);
                    curPlayPosition = position;
                    live_listview.setSelection(position);
                }
            }
        });

        // Posted so the checked row is set after the ListView has laid out its rows.
        live_listview.post(new Runnable() {
            @Override
            public void run() {
                live_listview.setItemChecked(curlivepostion, true);
            }
        });

        // Reads the comment panel's height on its first draw only; the listener removes itself so
        // later frames leave the value alone.
        commentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                commentView.getViewTreeObserver().removeOnPreDrawListener(this);
                commentViewHeight = commentView.getMeasuredHeight();
                return true;
            }
        });


        // The comment button and the switch-to-program button each show one of the two panels and
        // hide the other.
        comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_layout.setVisibility(View.VISIBLE);
                program_layout.setVisibility(View.GONE);
            }
        });

        live_change_to_program_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_layout.setVisibility(View.GONE);
                program_layout.setVisibility(View.VISIBLE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initPlayer has to run before finishLoadData plays a stream, and the comment fragment
        // must exist before startToPlay calls setmLmID on it.
        initPlayer();
        fragment = new LiveCommentFragment();
        getSupportFragmentManager().openTransaction().replace(R.id.live_commentlayout, fragment).commit();

        live_comment_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog dialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String comment) {
                        SendComment(comment);
                    }
                });
                dialog.show(getSupportFragmentManager(), "comment");
            }
        });


        // Tab 0 shows the comment and program area, tab 1 the channel list, as handled in
        // onTabSelect below.
        for (int i = 0; i < mIconSelectIds.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(this, 0));
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    livelistLayout.setVisibility(View.GONE);
                    commentView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    livelistLayout.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The tab layout's first child is the strip holding the tabs, so the dividers go between
        // tabs.
        LinearLayout linearLayout = (LinearLayout) mhsv.getChildAt(0);

        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(getDrawable(R.drawable.bm_exposure_select));
        // The listener and the radio ids are set before finishLoadData, because startToPlay's
        // RefreshViewPager checks ids 1 and 0 and expects them to index fragments.
        radio_top.setOnCheckedChangeListener(this);
        setRadioButtonId();
        registerBroadCast();
        // The receiver is registered before the first channel starts, so a program change
        // broadcast is heard as soon as playback begins.
        finishLoadData();

        iv_top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlist != null && mlist.size() > 0) {
                    // Shares with the cached cover bitmap when the channel has an image and its
                    // download has produced a bitmap; otherwise shares with no image. The link is
                    // the share base from preferences, with a built-in default, plus the channel
                    // id.
                    if (mlist.get(curPlayPosition).getImg() != null && mlist.get(curPlayPosition).getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.showShareDialog(mlist.get(curPlayPosition).getTitle(), StringUtil.checkUrl("http://www.livenews.example", PreferencesHelper.getInstance().getShare()) + "/Show/live?id=" + mlist.get(curPlayPosition).getId(), mlist.get(curPlayPosition).getImg(), mlist.get(curPlayPosition).getDes(), ImageCacheAsyncTask.getBmp(), mlist.get(curPlayPosition).getId());
                    } else {
                        myshare.showShareDialog(mlist.get(curPlayPosition).getTitle(), StringUtil.checkUrl("http://www.livenews.example", PreferencesHelper.getInstance().getShare()) + "/Show/live?id=" + mlist.get(curPlayPosition).getId(), "", mlist.get(curPlayPosition).getDes(), null, mlist.get(curPlayPosition).getId());
                    }

                }
            }
        });

        // Opening time in whole seconds.
        starttime = System.currentTimeMillis() / 1000;

    }


    private void initPlayer() {
        // Keeps the player at 16:9 of the screen width; a 1080 px wide screen gives 1080 * 9 / 16
        // = 607 px, as integer division drops the .5.
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, playerHeight);
        mPlayerView.setLayoutParams(layoutParams);

        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFullScream) {
                try {
                    if (isFullScream) {
                        //全屏
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(LiveActivity.this), DisplayUtil.getScreenWidth(LiveActivity.this));
                        mPlayerView.setLayoutParams(params);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        back.setVisibility(View.GONE);
                        iv_top_more.setVisibility(View.GONE);
                    } else {
                        // Back to the 16:9 size computed at setup.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(params);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        back.setVisibility(View.VISIBLE);
                        iv_top_more.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String URL) {
                GlideApp.with(LiveActivity.this).load(URL).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(imageView);
            }
        });

        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // BRIGHTNESS_OVERRIDE_NONE means the window follows the system setting, so the
                // player is given 0.5 as its starting level instead of that negative marker.
                return lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE ? 0.5f : lp.screenBrightness;
            }

            @Override
            public void setWindowLight(float bright) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = bright;
                getWindow().setAttributes(lp);
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen; only a back press outside fullscreen stops the heartbeat
        // and closes the screen.
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            mliveHandler.removeMessages(SmartContent.MSG_TIME);
            mliveHandler.removeMessages(SmartContent.MSG_TIME_OK);
            finish();
        }
    }

    /**
     * Switches to the channel at postion: closes the app's audio service, starts the live stream,
     * updates the list highlight, comment fragment, day fragments and comment button, sends the
     * view record and starts caching the cover for sharing. postion must be a valid index into
     * mlist.
     */
    public void startToPlay(int postion) {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        mPicUrl = mlist.get(postion).getImg();
        mPlayPath = mlist.get(postion).getLive();
        madapter.changeData(postion);
        curid = postion;
        curlivepostion = postion;
        // Cleared so the refresh below adds new day fragments rather than hiding one from the old
        // channel.
        curIndex = -1;
        isLive = true;
        currentid = mlist.get(postion).getId();
        mPlayerView.immediatelyPlay(mPlayPath, isLive);
        lmid = mlist.get(postion).getId();
        fragment.setmLmID(lmid);
        RefreshViewPager();

        // A cancomment value of 1 allows comments on this channel; any other value hides the
        // comment button.
        if (mlist.get(postion).getCancomment() == 1) {
            //可以
            comment_btn.setVisibility(View.VISIBLE);

        } else {
            // 不可以
            comment_btn.setVisibility(View.GONE);

        }
        SendPlayRecord(currentid);
        curPlayPosition = postion;
        // With a cover image the task downloads it for the share dialog; without one a task is
        // still created, with a null bitmap, so the share button falls back to sharing without an
        // image.
        if (mlist.get(postion) != null && mlist.get(postion).getImg() != null && mlist.get(postion).getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(LiveActivity.this);
            ImageCacheAsyncTask.execute(mlist.get(postion).getImg());
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(LiveActivity.this);
            ImageCacheAsyncTask.setBmp(null);
        }
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so other apps cannot
     * deliver this action to it.
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smart.maerkang.bc.live_program_change");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.smart.maerkang.bc.live_program_change".equals(intent.getAction())) {
                checkCurPlayingFragment();
                changePlayUrl(intent.getStringExtra("send_string"), intent.getIntExtra("send_int", -1));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the player first, before the handler and receiver are cleaned up.
        mPlayerView.release();
        // However the screen ends (back, the home item, the system), its heartbeat reports end with it.
        mliveHandler.removeMessages(SmartContent.MSG_TIME);
        mliveHandler.removeMessages(SmartContent.MSG_TIME_OK);
        // unregisterReceiver throws if the receiver is not registered; that exception is swallowed
        // so destruction always reaches super.onDestroy.
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The stream pauses while the screen is hidden and restarts in onResume.
        super.onPause();
        if (mPlayerView != null)
            mPlayerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerView != null)
            mPlayerView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reselecting the day already shown does nothing; replaceFragment records the new index in
        // curIndex.
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }

    /**
     * Gives each radio child its position as id, so checked ids match fragment indexes, and labels
     * them: the first three use fixed words, later ones show the date i days back.
     */
    private void setRadioButtonId() {
        for (int i = 0; i < radio_top.getChildCount(); i++) {
            radio_top.getChildAt(i).setId(i);
            String text = "";
            if (i == 0) {
                text = "今天";
            } else if (i == 1) {
                text = "昨天";
            } else if (i == 2) {
                text = "前天";
            } else {
                // Drops the first five characters of the date string from DateUtil.
                text = DateUtil.get_day_of_day(-i).substring(5);
            }
            ((RadioButton) radio_top.getChildAt(i)).setText(text);
        }
    }


    /**
     * The first visit to a day adds its fragment to live_radio_fl, hiding the shown one when
     * curIndex is set; later visits hide the shown day and show the chosen one. curIndex is
     * updated after the commit.
     */
    private void replaceFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().openTransaction();
        //向容器内加入Fragment
        if (!fragments.get(index).isAdded()) {
            try {
                if (curIndex != -1) {
                    transaction.hide(fragments.get(curIndex)).add(R.id.live_radio_fl, fragments.get(index));
                } else {
                    transaction.add(R.id.live_radio_fl, fragments.get(index));
                }
                transaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            transaction.hide(fragments.get(curIndex));
            transaction.show(fragments.get(index));
        }
        transaction.commit();//提交
        curIndex = index;
    }


    /**
     * The home item closes the screen directly, without the fullscreen check that onBackPressed
     * makes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                isHandle = super.onOptionsItemSelected(item);
                break;
        }
        return isHandle;
    }

}
