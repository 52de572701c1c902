/*
 * Reads a WapOpinion from the intent, loads its address into a WebView and uses its flags to show
 * or hide the share and collect buttons. Every later step reads mOpinion, so it must be set first
 * in initViews. loadData asks the server whether the logged-in user has already collected the
 * item. collect toggles that state on the server, and both requests are signed by params. The
 * collect icon's selected state is the only local record of the collected status, so it decides
 * which way the next toggle goes. Back navigation walks the page history before closing the
 * activity.
 */
package com.smart.maerkang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 网页详情：在WebView里打开WapOpinion的网址，按WapOpinion显示分享和收藏
 */
public class ShowWapActivity extends RxBaseActivity {

    private WapOpinion mOpinion;
    private WebView mWebView;
    private ImageView mCollect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The activity depends on this extra; the title, buttons, web address and every request
        // read from mOpinion.
        mOpinion = (WapOpinion) getIntent().getSerializableExtra("send_object");
        ((TextView) findViewById(R.id.title)).setText(mOpinion.getTitle());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View share = findViewById(R.id.wap_share);
        share.setVisibility(mOpinion.isShowShare() ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's title, share address, image and id to the share dialog.
                new ShareTools(ShowWapActivity.this).showShareDialog(mOpinion.getTitle(), mOpinion.getShareUrl(),
                        mOpinion.getImg(), mOpinion.getTitle(), null, mOpinion.getId());
            }
        });
        mCollect = (ImageView) findViewById(R.id.wap_collect);
        mCollect.setVisibility(mOpinion.isShowCollect() ? View.VISIBLE : View.GONE);
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current user the tap opens login instead. Because params reads the
                // user's sid, collect is only reached once a user exists.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("请登录后收藏");
                    startActivity(new Intent(ShowWapActivity.this, UserLoginActivity.class));
                } else {
                    collect();
                }
            }
        });
        mWebView = (WebView) findViewById(R.id.wap_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(mOpinion.getUrl());
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    /**
     * 登录后取本页新闻的收藏状态
     */
    @Override
    public void loadData() {
        // Skips the lookup when the collect button is hidden or nobody is logged in. This also
        // keeps params from reading a missing user.
        if (!mOpinion.isShowCollect() || MyApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        RetrofitHelper.getLminfolistAPI().getnewsuserinfo(params())
                .compose(this.<Digginfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Digginfo>() {
                    @Override
                    public void accept(Digginfo result) throws Exception {
                        if (result.getStatus() == 1 && result.getData() != null) {
                            // A fav value of 1 marks the icon selected, and any other value
                            // unselects it. Failed lookups are ignored and leave the icon as it
                            // was.
                            mCollect.setSelected(result.getData().getFav() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 收藏或取消收藏
     */
    private void collect() {
        HashMap<String, Object> maps = params();
        // Sends type 1 to collect when the icon is unselected, and 0 to uncollect when it is
        // selected.
        maps.put("type", mCollect.isSelected() ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().favoritenews(maps)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        if (result.getStatus() == 1) {
                            // The icon flips only when the server reports status 1, so a refused
                            // request leaves it unchanged. The server's message is shown in both
                            // cases.
                            mCollect.setSelected(!mCollect.isSelected());
                        }
                        ToastHelper.showToastShort(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("收藏失败，请稍后重试");
                    }
                });
    }

    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        // The signature is the MD5 of the timestamp followed by the application's apitoken, and
        // the same timestamp is sent alongside it.
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        maps.put("time", time);
        maps.put("id", mOpinion.getId());
        maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return maps;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's history while there is any. Only when the history is empty
        // does back close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
