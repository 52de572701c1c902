/*
 * Shows one channel's programme schedule for a single day, loaded from the live API once the view
 * is built. finishCreateView reads the channel id, day and live flag from the arguments that
 * newInstance writes, wires the list and starts loadData. loadData's reply replaces mList and
 * marks the playing row. Tapping a row with state 0 or 1 highlights it and broadcasts the row's
 * URL with a type, while any other state only shows a toast. changeLiveProgramState lets the host
 * move the highlight and clears isLive, so a later reload no longer marks the live row.
 */
package com.smart.maerkang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.RadioPlayerListViewAdapter;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个频道一天的节目单; 点回播节目或正在直播的节目时广播节目切换, 由直播页换播放地址
 */
public class ListLiveProgramFragMent extends RxLazyFragment {
    private static final String DAY = "day";

    private int mChannelId;
    private int mDay;
    /*
     * 播放器正在播直播: 载入后把正在直播的节目标为播放中
     */
    private boolean isLive;
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();
    private RadioPlayerListViewAdapter mAdapter;
    private View mEmptyView;

    /**
     * @param channelId 频道id
     * @param day       日期, yyyyMMdd
     * @param isLive    播放器正在播直播
     */
    public static ListLiveProgramFragMent newInstance(int channelId, int day, boolean isLive) {
        ListLiveProgramFragMent fragment = new ListLiveProgramFragMent();
        Bundle args = new Bundle();
        args.putInt(SmartContent.ID, channelId);
        args.putInt(DAY, day);
        args.putBoolean(SmartContent.SEND_BOOLEAN, isLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_program;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // These keys are written by newInstance, so the fragment must be created through it for
        // the arguments to exist.
        mChannelId = getArguments().getInt(SmartContent.ID);
        mDay = getArguments().getInt(DAY);
        isLive = getArguments().getBoolean(SmartContent.SEND_BOOLEAN);
        ListView listView = (ListView) getView().findViewById(R.id.program_listview);
        mEmptyView = getView().findViewById(R.id.program_empty);
        mAdapter = new RadioPlayerListViewAdapter(getActivity(), mList, listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State 0 replays a past programme as type 0, and state 1 returns to the live
                // stream as type 1. Any other state toasts and returns before the highlight or
                // broadcast: state 3 gets the no-replay text, and every other state gets the
                // not-started text.
                ProgramInfoList.LiveProgram program = mList.get(position);
                int type;
                if (program.getState() == 0) {
                    type = 0;//回播
                } else if (program.getState() == 1) {
                    type = 1;//回到直播
                } else {
                    ToastHelper.showToastShort(program.getState() == 3 ? "该节目暂无回播" : "节目尚未开始");
                    return;
                }
                // The highlight moves to the tapped row before the broadcast goes out.
                mAdapter.changeData(position);
                // The receiver gets the programme URL under SEND_STRING and the type under
                // SEND_INT.
                Intent intent = new Intent(SmartContent.BC_LIVE_GROGRAM_CHANGE);
                intent.putExtra(SmartContent.SEND_STRING, program.getUrl());
                intent.putExtra(SmartContent.SEND_INT, type);
                getActivity().sendBroadcast(intent);
            }
        });
        loadData();
    }

    /**
     * 标记正在播放的节目, -1表示本节目单没有在播放的
     */
    public void changeLiveProgramState(int position) {
        // Once the host picks a row itself, the live flag is dropped, so a later reload passes -1
        // instead of re-marking the live programme.
        isLive = false;
        // mAdapter is null until finishCreateView has run, so an earlier call only clears the
        // flag.
        if (mAdapter != null) {
            mAdapter.changeData(position);
        }
    }

    @Override
    protected void loadData() {
        // The request is signed with the MD5 of the current time string followed by the app's api
        // token, and the same time is sent alongside it.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", mChannelId);
        map.put(DAY, mDay);
        RetrofitHelper.getLiveAPI()
                .getprogramlist(map)
                .compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList bean) throws Exception {
                        // The list is cleared first, so a failed status or null data leaves the
                        // schedule empty and shows the empty view.
                        mList.clear();
                        if (bean.getStatus() == 1 && bean.getData() != null) {
                            mList.addAll(bean.getData());
                        }
                        // When isLive is false the loop never runs and -1 is passed. If several
                        // rows have state 1, the last one wins. Example: states [0,0,1,2] with
                        // isLive true give playing 2.
                        int playing = -1;
                        for (int i = 0; isLive && i < mList.size(); i++) {
                            if (mList.get(i).getState() == 1) {
                                playing = i;
                            }
                        }
                        mAdapter.changeData(playing);
                        mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error mList keeps its previous rows and the inherited
                        // showLoadFail runs.
                        showLoadFail();
                    }
                });
    }
}
