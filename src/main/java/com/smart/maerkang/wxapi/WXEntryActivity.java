/*
 * Receives WeChat's callback after an authorization request: the SDK reads the launching intent
 * and calls onResp. On success, onResp trades the returned code for an access token and openid,
 * then fetches the user's profile. The nickname, openid and avatar go out in a broadcast for the
 * login screen, and the activity finishes after each outcome. The chained request is kept so that
 * onDestroy can dispose of it if the activity closes first.
 */
package com.smart.maerkang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WeiXinToken;
import com.smart.core.cmsdata.model.v1_1.WeiXinUser;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.app.SmartContent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调页: 收到授权结果后用code换token, 取微信用户信息, 以广播交给登录页完成登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    private IWXAPI api;
    private Disposable mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // An intent the SDK cannot handle leaves nothing to wait for, so the page closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step when the activity is reused for a later callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful SendAuth reply carries a code worth exchanging; a cancel gets its own
        // message, and any other result gets the general failure message.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            GetWeiXinUser(((SendAuth.Resp) baseResp).code);
        } else {
            ToastHelper.showToastShort(baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信登录失败");
            finish();
        }
    }

    /**
     * code换access_token和openid, 再取昵称、头像
     */
    private void GetWeiXinUser(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        mRequest = RetrofitHelper.getWeiXinTokenAPI().getAccessToken(params)
                .flatMap(new Function<WeiXinToken, ObservableSource<WeiXinUser>>() {
                    @Override
                    public ObservableSource<WeiXinUser> apply(WeiXinToken token) throws Exception {
                        // A reply with an error code or without an openid is turned into an error,
                        // so the chain skips the profile call and lands in the failure handler.
                        if (token.getErrcode() != 0 || token.getOpenid() == null) {
                            throw new IllegalStateException(token.getErrmsg());
                        }
                        Map<String, String> userParams = new HashMap<>();
                        userParams.put("access_token", token.getAccess_token());
                        userParams.put("openid", token.getOpenid());
                        return RetrofitHelper.getWeiXinUserAPI().getUserInfo(userParams);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeiXinUser>() {
                    @Override
                    public void accept(WeiXinUser user) throws Exception {
                        Intent intent = new Intent(SmartContent.BC_WEIXING_LOGIN);
                        intent.putExtra("truename", user.getNickname());
                        intent.putExtra(SmartContent.SEND_STRING, user.getOpenid());
                        intent.putExtra("icon", user.getHeadimgurl());
                        // The data reaches the login screen only through this broadcast action;
                        // nothing here waits for an answer.
                        sendBroadcast(intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("微信登录失败");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequest stays null if no successful auth reply arrived, since only GetWeiXinUser sets
        // it.
        if (mRequest != null) {
            mRequest.dispose();
        }
    }
}
