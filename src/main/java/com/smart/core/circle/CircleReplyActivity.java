/*
 * Shows one post with its replies and sends new replies. initViews takes the post from the intent,
 * makes it the only row of a reply-mode CircleAdapter, then fetches the replies. Each successful
 * fetch rebuilds the shared list with the post first. Sending checks for a logged-in user and
 * non-blank text, then posts the reply with signed parameters. On success it clears the input and
 * fetches the replies again so the new reply appears.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情：帖子（send_object）和它的回复，底部回复框；send_boolean 为 true 时一进来就在回复框输入
 */
public class CircleReplyActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.reply_input)
    EditText reply_input;
    @BindView(R.id.reply_send)
    TextView reply_send;

    private CircleItem.Circle mCircle;
    private List<CircleItem.Circle> mlist = new ArrayList<>();
    private CircleAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The post passed as send_object stays the first row for as long as the activity lives.
        mCircle = (CircleItem.Circle) getIntent().getSerializableExtra("send_object");
        mlist.add(mCircle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reply mode makes row 0 a post and every later row a reply.
        mAdapter = new CircleAdapter(mRecyclerView, mlist, true);
        mRecyclerView.setAdapter(mAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reply_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked here so that startToReply can read the user's sid without a null check.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能回复");
                } else if (reply_input.getText().toString().trim().length() == 0) {
                    ToastHelper.showToastShort("请输入回复内容");
                } else {
                    // Trimmed text is sent, so leading and trailing spaces never reach the server.
                    startToReply(reply_input.getText().toString().trim());
                }
            }
        });
        if (getIntent().getBooleanExtra("send_boolean", false)) {
            reply_input.requestFocus();
            // Focuses the input and asks the window to show the soft keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        loadData();
    }

    /**
     * 取回复，放在帖子下面
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Signed the same way as the topic list: the MD5 of the time string followed by the app's
        // api token.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", mCircle.getId());
        RetrofitHelper.getCircleAPI().getreplylist(params)
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleItem>() {
                    @Override
                    public void accept(CircleItem result) throws Exception {
                        if (result.getStatus() == 1) {
                            // Rebuilt from scratch so the post stays at index 0, followed by the
                            // current replies; a status other than 1 leaves the list as it was.
                            mlist.clear();
                            mlist.add(mCircle);
                            if (result.getData() != null) {
                                mlist.addAll(result.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast is shown, and the rows already displayed stay.
                        ToastHelper.showToastShort("回复加载失败");
                    }
                });
    }

    private void startToReply(String content) {
        String time = DateUtil.getTempDate();
        // The map holds only String values, so the post id is turned into text below.
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", mCircle.getId() + "");
        params.put("content", content);
        RetrofitHelper.getCircleAPI().replyzone(params)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        if (result.getStatus() == 1) {
                            ToastHelper.showToastShort("回复成功");
                            // Clearing the box and reloading brings the new reply into the list
                            // from the server.
                            reply_input.setText("");
                            loadData();
                        } else {
                            // The + "" turns a null message into the text null.
                            ToastHelper.showToastShort(result.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("回复失败");
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Notifies the plain adapter directly; this screen has no footer or refresh state to
        // reset.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }
}
