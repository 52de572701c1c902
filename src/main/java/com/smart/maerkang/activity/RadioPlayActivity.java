/*
 * Plays a list of live radio channels through a bound BaseNewsAudioService and shows the selected
 * channel's programme for the day. initViews takes the channel list and start index from the
 * intent, builds one Audio and one RadioButton per channel, with each button's id equal to its
 * list index, then shows the channel and binds the service. When the connection arrives, it either
 * reflects a service already playing this channel or calls play. play hands the whole list to the
 * service, records the channel in MyApplication and starts the service at that index. The service
 * reports back through mStatusCallBack. mIndex is the shared cursor for the title, the checked
 * button, the programme request and play.
 */
package com.smart.maerkang.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.RadioPlayerListViewAdapter;
import com.smart.maerkang.app.MyApplication;

import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.NativeRadioService;
import general.smart.uicompotent.radioservice.RadioBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广播收听：通过广播服务播放所选频道的直播流, 显示该频道当天的节目单;
 * 离开本页后服务在后台继续播放, 由通知栏控制
 */
public class RadioPlayActivity extends RxBaseActivity {

    /**
     * mChannels and mAudios run in parallel, so entry i of each is the same channel. That is why a
     * list index can be passed straight to the service.
     */
    private List<LiveList.Liveinfor> mChannels = new ArrayList<>();
    private List<Audio> mAudios = new ArrayList<>();
    /**
     * Index of the current channel, which is also the id of its RadioButton.
     */
    private int mIndex = 0;
    /**
     * Computed once in initViews, then sent with every programme request and stored by every play.
     */
    private int mDay;

    private TextView mTitle;
    private TextView mState;
    private TextView mPlayPause;
    private RadioGroup mChannelGroup;
    private View mEmptyView;
    private List<ProgramInfoList.LiveProgram> mPrograms = new ArrayList<>();
    private RadioPlayerListViewAdapter mAdapter;

    /**
     * Set only when the service connects; onDestroy uses it to decide whether to detach the
     * callback and unbind.
     */
    private RadioBinder mBinder;
    private BaseNewsAudioService mService;
    /*
     * 服务已关闭(通知栏关闭或被视频页关闭), 再点播放时重新开始
     */
    private boolean isClosed = true;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a RadioBinder, or this cast throws.
            mBinder = (RadioBinder) service;
            mService = (BaseNewsAudioService) mBinder.getService();
            mBinder.setRadioPlayStatusCallBack(mStatusCallBack);
            MyApplication app = MyApplication.getInstance();
            // 服务已在播本频道时只显示状态, 否则从本频道开始播放
            if (MyApplication.getAudioService() == mService && app.getCurRadio_id() == mChannels.get(mIndex).getId()) {
                // Marking the service as open makes the play button toggle pause instead of
                // restarting the channel.
                isClosed = false;
                showPlaying(mService.isPlaying());
            } else {
                play(mIndex);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only mService is cleared. While it is null, the channel buttons and the play button
            // do nothing.
            mService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIndex = getIntent().getIntExtra("index", 0);
        // The extra must be a serialized List of Liveinfor; the cast is unchecked.
        List<LiveList.Liveinfor> bean = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        // A missing or empty list closes the page at once, because every later step indexes
        // mChannels; returning here also skips binding the service.
        if (bean == null || bean.isEmpty()) {
            finish();
            return;
        }
        mChannels.addAll(bean);
        for (LiveList.Liveinfor channel : mChannels) {
            mAudios.add(new Audio(channel.getId(), channel.getTitle(), channel.getLive()));
        }
        mDay = DateUtil.day_of_day(0);
        mTitle = (TextView) findViewById(R.id.title);
        mState = (TextView) findViewById(R.id.radio_play_state);
        mPlayPause = (TextView) findViewById(R.id.radio_play_pause);
        mChannelGroup = (RadioGroup) findViewById(R.id.radio_channels);
        mEmptyView = findViewById(R.id.radio_program_empty);
        ListView listView = (ListView) findViewById(R.id.radio_program_list);
        mAdapter = new RadioPlayerListViewAdapter(this, mPrograms, listView);
        listView.setAdapter(mAdapter);

        for (int i = 0; i < mChannels.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Button ids are the list indexes 0 to n-1, so a checkedId can be used directly as a
            // channel index.
            button.setId(i);
            button.setText(mChannels.get(i).getTitle());
            button.setTextColor(getResources().getColor(R.color.text_dark));
            button.setPadding(0, 0, 24, 0);
            mChannelGroup.addView(button);
        }
        // The initial button is checked before the listener is attached, so it does not trigger
        // play.
        mChannelGroup.check(mIndex);
        mChannelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // check() also reports the button it unchecks: only the newly checked one plays
                if (checkedId != mIndex && mService != null && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    // Because play and onChangeAudio set mIndex before showChannel calls check,
                    // that call reports checkedId equal to mIndex and does not start the channel
                    // again. For example, when the service moves to channel 3 on its own, the
                    // button for 3 is checked without a second play.
                    play(checkedId);
                }
            }
        });
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the service connects are ignored.
                if (mService == null) {
                    return;
                }
                // After a close the service is no longer playing, so the button starts the current
                // channel again rather than toggling pause.
                if (isClosed) {
                    play(mIndex);
                } else {
                    mService.playPause();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showChannel();
        // BIND_AUTO_CREATE creates the service if it is not running. Playback itself begins only
        // through play.
        bindService(new Intent(this, BaseNewsAudioService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 从第index个频道开始播放: 交给服务播放列表并启动服务
     */
    private void play(int index) {
        mIndex = index;
        isClosed = false;
        showChannel();
        // Needs a connected service. play is reached only from the connection callback, the
        // channel listener and the play button, and each of those has a service.
        mService.setPlayList(mAudios);
        MyApplication app = MyApplication.getInstance();
        MyApplication.setAudioService(mService);
        // A copy is stored, so later changes to mAudios do not alter the cached list.
        app.setRadioCache(new ArrayList<>(mAudios));
        app.setCurRadio_id(mChannels.get(index).getId());
        app.setCurDay(mDay);
        Intent intent = new Intent(this, BaseNewsAudioService.class);
        intent.putExtra(NativeRadioService.RADIO_SERVICE_SEND_INDEX, index);
        // Starting the service as well as binding it keeps it running after this page unbinds in
        // onDestroy. The index extra gives the channel to play.
        startService(intent);
    }

    /**
     * 显示当前频道的名字和节目单
     */
    private void showChannel() {
        mTitle.setText(mChannels.get(mIndex).getTitle());
        // The check is skipped when the right button is already checked, which avoids a redundant
        // listener call.
        if (mChannelGroup.getCheckedRadioButtonId() != mIndex) {
            mChannelGroup.check(mIndex);
        }
        // Each channel change reloads the programme list for the new channel.
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", mChannels.get(mIndex).getId());
        map.put("day", mDay);
        RetrofitHelper.getLiveAPI()
                .getprogramlist(map)
                .compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList bean) throws Exception {
                        // Clearing first means a reply with a bad status leaves the list empty, so
                        // the empty view shows.
                        mPrograms.clear();
                        if (bean.getStatus() == 1 && bean.getData() != null) {
                            mPrograms.addAll(bean.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mPrograms.clear();
                        finishLoadData();
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // 播的是直播流, 正在直播的节目标为播放中
        int playing = -1;
        // The loop does not stop at the first match, so if several programmes have state 1 the
        // last one is marked. A value of -1 means none is marked.
        for (int i = 0; i < mPrograms.size(); i++) {
            if (mPrograms.get(i).getState() == 1) {
                playing = i;
            }
        }
        mAdapter.changeData(playing);
        mEmptyView.setVisibility(mPrograms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishLoadMoreData() {
    }

    private void showPlaying(boolean playing) {
        mState.setText(playing ? "正在播放" : "已暂停");
        mPlayPause.setText(playing ? "暂停" : "播放");
    }

    /*
     * 服务的播放状态显示在本页
     */
    private RadioBinder.RadioPlayStatusCallBack mStatusCallBack = new RadioBinder.RadioPlayStatusCallBack() {
        @Override
        public void onPrepare() {
            mState.setText("正在加载...");
        }

        @Override
        public void onStart() {
            showPlaying(true);
        }

        @Override
        public void onPause() {
            showPlaying(false);
        }

        @Override
        public void onClose() {
            isClosed = true;
            mState.setText("已停止");
            mPlayPause.setText("播放");
            // This callback uses mService directly, so it relies on the service still being
            // connected when it reports a close.
            mService.clearRadioServiceCache();
        }

        @Override
        public void onChangeAudio(int index) {
            // mIndex is updated before showChannel, so the check inside it does not make the
            // listener start the channel again.
            mIndex = index;
            MyApplication.getInstance().setCurRadio_id(mChannels.get(index).getId());
            showChannel();
        }

        @Override
        public void onBuffer(boolean isBuffering) {
            if (isBuffering) {
                mState.setText("正在缓冲...");
            } else {
                // When buffering ends, the page shows the channel as playing.
                showPlaying(true);
            }
        }

        @Override
        public void onError() {
            mState.setText("播放出错");
            mPlayPause.setText("播放");
        }
    };

    @Override
    protected void onDestroy() {
        // Detaching the callback first stops the service from updating this page's views after the
        // page is gone. If play has started the service, it keeps playing after the unbind.
        if (mBinder != null) {
            mBinder.setRadioPlayStatusCallBack(null);
            unbindService(mConnection);
        }
        super.onDestroy();
    }
}
