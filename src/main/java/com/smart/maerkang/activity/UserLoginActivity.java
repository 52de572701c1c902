/*
 * Drives the sign-in screen: a name and password form plus QQ, WeChat and Weibo sign-in, all
 * ending in the same server handshake. Each path posts an identity (the MD5 of the password, or a
 * provider id) with a time-stamped apitoken. A status-1 reply yields a sid, GetUserinfor fetches
 * the profile for that sid, and loginOk makes it MyApplication's current user before finishing. A
 * profile without a confirmed mobile first goes through BindPhoneDialog and executeBind. The
 * third-party identities arrive by different routes: QQ through onActivityResult, a worker thread
 * and messageHandler; WeChat through a broadcast; Weibo through the SSO callback and two Weibo API
 * calls.
 */
package com.smart.maerkang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherLogin;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_1.WeiboUser;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里主要是用户的登录的界面
 */
public class UserLoginActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Loaded from preferences in initViews, flipped by the remember button in onClick, and read by
     * loginOk to decide whether the credentials are written back to preferences.
     */
    private boolean isRemember = false;    //是否记住密码
    @BindView(R.id.login)
    View login;    //登录
    @BindView(R.id.registe)
    View registe;  //注册
    @BindView(R.id.back)
    View back; //返回
    @BindView(R.id.menu_qq)
    ImageView menu_qq;    //QQ登录
    @BindView(R.id.menu_weixin)
    ImageView menu_weixin;    //微信登录
    @BindView(R.id.menu_xinlang)
    ImageView menu_xinlang;    //新浪登录
    @BindView(R.id.login_username)
    EditText mUserName; //用户名
    @BindView(R.id.login_password)
    EditText mPassword; //密码
    @BindView(R.id.find_password)
    TextView find_password;    //忘记密码
    @BindView(R.id.remember_password)
    ImageView remember_password; //记住密码

    /**
     * Saved credentials from PreferencesHelper.getUser(); index 0 fills the name box and index 1
     * the password box, so the array needs at least two entries.
     */
    private String[] Userinfor;
    /**
     * Last profile from GetUserinfor; executeBind reads its data after a successful phone bind, so
     * a bind only works after GetUserinfor has filled this in.
     */
    private User curUser;
    /**
     * Raised only in messageHandler and reset to 0 by each third-party button; StartOtherLogin
     * drops the call and resets it once it reaches 2.
     */
    private int clickcount = 0;

    /**
     * Shows the phone binding dialog; OK passes the phone and code with the session sid to
     * executeBind, and cancel does nothing. The dialog is kept in mDialog so executeBind can
     * dismiss it after a successful bind.
     */
    private void BindPhone(final String sid) {
        mDialog = new BindPhoneDialog(UserLoginActivity.this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk(String phone, String code) {
                executeBind(phone, code, sid);
            }
        });
        mDialog.show();
    }

    /**
     * Second step of every sign-in: fetches the profile for the sid returned by a login endpoint.
     * The apitoken is the MD5 of curtime followed by the app's apitoken, and the same curtime
     * string is sent as time.
     */
    private void GetUserinfor(final Register.RegistInfo registInfo) {
        String curtime = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(curtime + MyApplication.getInstance().getApitoken()));
        params.put("time", curtime);
        params.put("sid", registInfo.getSid());
        RetrofitHelper.LoginAPI().getInfo(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                hideProgressBar();
                // The reply is cast unchecked to User; status 1 with non-null data counts as
                // success, anything else shows the server message.
                curUser = (User) o;
                if (curUser.getStatus() == 1 && curUser.getData() != null) {
                    // Ismobilerz 1 completes sign-in at once; any other value asks for a phone
                    // binding first and passes the sid along to it.
                    if (curUser.getData().getIsmobilerz() == 1) {
                        ToastHelper.showToastShort("登录成功");
                        // The + "" turns the mobile value into the string given to the statistics
                        // call; a null reference would become "null".
                        StatisticsMainInit.appLogin(curUser.getData().getMobile() + "");
                        UserLoginActivity.this.loginOk(curUser.getData(), registInfo.getSid());
                    } else {
                        BindPhone(registInfo.getSid());
                    }
                } else {
                    ToastHelper.showToastShort(curUser.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // A network or parse failure only hides the progress bar; no message is shown.
                hideProgressBar();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Posts a third-party identity to the endpoint that matches type: "qq", "wb" or "wx". Each
     * sends the id under its own key (qqopenid, sinaid, wxopenid) with icon, nickname and the
     * time-stamped apitoken. A status-1 Register goes on to GetUserinfor; otherwise the progress
     * bar is hidden and the server message shown. Any other type does nothing, and type must be
     * non-null because equals is called on it.
     */
    private void StartOtherLogin(String nickname, String openid, String icon, final String type) {
        // Example: the QQ button sets the count to 0; the first profile message raises it to 1 and
        // passes; a second raises it to 2 and is dropped here with the count reset, so a third
        // would pass again.
        if (clickcount >= 2) {
            clickcount = 0;
            return;
        }
        if (type.equals("qq")) {
            showProgressBar();
            String curtime = DateUtil.getTempDate();
            Map<String, String> params = new HashMap<>();
            params.put("qqopenid", openid);
            params.put("icon", icon);
            params.put("nickname", nickname);
            params.put("apitoken", StringUtil.md5(curtime + MyApplication.getInstance().getApitoken()));
            params.put("time", curtime);
            RetrofitHelper.LoginAPI().qqlogin(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    Register register = (Register) o;
                    if (register.getStatus() == 1) {
                        // The progress bar stays up on this branch; GetUserinfor hides it when its
                        // own request ends.
                        GetUserinfor(register.getData());
                    } else {
                        hideProgressBar();
                        ToastHelper.showToastShort(register.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });

        } else if (type.equals("wb")) {
            // Weibo identities are sent under sinaid, using the numeric user id turned into a
            // string by WeiboGetUserInfor.
            showProgressBar();
            String curtime = DateUtil.getTempDate();
            Map<String, String> params = new HashMap<>();
            params.put("sinaid", openid);
            params.put("icon", icon);
            params.put("nickname", nickname);
            params.put("apitoken", StringUtil.md5(curtime + MyApplication.getInstance().getApitoken()));
            params.put("time", curtime);
            RetrofitHelper.LoginAPI().sinalogin(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    Register register = (Register) o;
                    if (register.getStatus() == 1) {
                        GetUserinfor(register.getData());
                    } else {
                        hideProgressBar();
                        ToastHelper.showToastShort(register.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        } else if (type.equals("wx")) {
            // WeChat identities come from mReceiver, so this branch runs when the broadcast
            // arrives, not on a button press.
            showProgressBar();
            String curtime = DateUtil.getTempDate();
            Map<String, String> params = new HashMap<>();
            params.put("wxopenid", openid);
            params.put("icon", icon);
            params.put("nickname", nickname);
            params.put("apitoken", StringUtil.md5(curtime + MyApplication.getInstance().getApitoken()));
            params.put("time", curtime);
            RetrofitHelper.LoginAPI().wxlogin(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    Register register = (Register) o;
                    if (register.getStatus() == 1) {
                        GetUserinfor(register.getData());
                    } else {
                        hideProgressBar();
                        ToastHelper.showToastShort(register.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
    }

    /**
     * Second Weibo step: with the token in mAccessToken, fetches the profile for uid and passes
     * name, id as string and avatar URL to StartOtherLogin as type "wb". Does nothing when no
     * token is set.
     */
    private void WeiboGetUserInfor(final String uid) {
        if (mAccessToken != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("access_token", mAccessToken.getToken());
            params.put("uid", uid);
            RetrofitHelper.getWeiBoUserAPI().getweiboinfor(params).compose(UserLoginActivity.this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    if (o != null) {
                        WeiboUser weiboUser = (WeiboUser) o;
                        if (weiboUser != null) {
                            StartOtherLogin(weiboUser.getName(), weiboUser.getId() + "", weiboUser.getProfile_image_url(), "wb");
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // This step and the uid lookup show the same failure toast, so the user cannot
                    // tell which Weibo call failed.
                    ToastHelper.showToastShort("微博登录失败");
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
    }

    /**
     * First Weibo step after SSO: exchanges the access token for the account uid and hands it to
     * WeiboGetUserInfor; skipped when mAccessToken is null.
     */
    private void WeiboGetUserUid() {
        if (mAccessToken != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("access_token", mAccessToken.getToken());
            RetrofitHelper.getWeiBoUserAPI().getweiboUid(params).compose(UserLoginActivity.this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    if (o != null) {
                        WeiboUser.Uid uid = (WeiboUser.Uid) o;
                        if (uid != null) {
                            WeiboGetUserInfor(uid.getUid());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    ToastHelper.showToastShort("微博登录失败");
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
    }

    /**
     * Handles the WeChat result broadcast registered in initViews. Extras truename, send_string
     * and icon become nickname, openid and icon for StartOtherLogin as type "wx". A missing key
     * gives an empty string, but the extras bundle itself must be present.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.smatrt.maerkang.bc.wiexin_login")) {
                String truename = intent.getExtras().getString("truename", "");
                String openid = intent.getExtras().getString("send_string", "");
                String usericon = intent.getExtras().getString("icon", "");
                StartOtherLogin(truename, openid, usericon, "wx");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initToolBar() {
    }

    /**
     * Registers the WeChat receiver, which onDestroy unregisters, routes every button to onClick,
     * caps both fields through StringUtil.checkEditLength, and prefills saved credentials when
     * remember is on.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smatrt.maerkang.bc.wiexin_login");
        // Only apps signed like this one (the WeChat callback page) may send the login result.
        registerReceiver(mReceiver, intentFilter, "com.smart.maerkang.permission.WEIXIN_LOGIN", null);
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        remember_password.setOnClickListener(this);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        registe.setOnClickListener(this);
        menu_qq.setOnClickListener(this);
        menu_weixin.setOnClickListener(this);
        menu_xinlang.setOnClickListener(this);

        // Both fields use the same hook: after every edit the field and its text go to
        // checkEditLength.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringUtil.checkEditLength(mPassword, editable);
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                StringUtil.checkEditLength(mUserName, editable);
            }
        });
        // Prefill needs both the remember flag and a stored user; otherwise the checkbox is shown
        // unselected and both fields are left as they are.
        if (isRemember && PreferencesHelper.getInstance().getUser() != null) {
            remember_password.setSelected(true);
            Userinfor = PreferencesHelper.getInstance().getUser();
            if (!StringUtil.isEmpty(Userinfor[0])) {
                mUserName.setText(Userinfor[0]);
            }
            if (!StringUtil.isEmpty(Userinfor[1])) {
                mPassword.setText(Userinfor[1]);
            }
        } else {
            remember_password.setSelected(false);
        }
        find_password.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    /**
     * Opens the password recovery page under CMS_BASE_URL inside ShowWapActivity, handing the
     * WapOpinion over as the send_object extra.
     */
    private void startToFindPassword() {
        WapOpinion opinion = new WapOpinion(false, false, BaseUrls.CMS_BASE_URL + "/wap/sendpwd.php", BaseUrls.CMS_BASE_URL + "/wap/sendpwd.php", "", "找回密码", -1);
        Intent intent = new Intent();
        intent.setClass(UserLoginActivity.this, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        startActivity(intent);
    }

    private void startToRegiste() {
        startActivity(new Intent(this, UserRegisteActivity.class));
    }

    /**
     * Password sign-in: refuses when MyApplication already has a current user, checks name and
     * password through StringUtil, then posts the trimmed name and the MD5 of the trimmed
     * password. A failed check returns before the progress bar is shown.
     */
    private void startToLogin() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            ToastHelper.showToastShort("用户已登录");
            return;
        }
        String curtime = DateUtil.getTempDate();
        if (!StringUtil.isUsernameOk(mUserName.getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mPassword.getText().toString())) {
            return;
        }
        showProgressBar();
        Map<String, String> params = new HashMap<>();
        params.put("name", mUserName.getText().toString().trim());
        // Only the hash of the trimmed text is sent; for example "  abc " is hashed as "abc",
        // while loginOk later stores the untrimmed field text.
        params.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        params.put("apitoken", StringUtil.md5(curtime + MyApplication.getInstance().getApitoken()));
        params.put("time", curtime);
        RetrofitHelper.LoginAPI().login(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                Register register = (Register) o;
                // Same hand-off as the third-party paths: the sid in the reply goes to
                // GetUserinfor, which hides the progress bar.
                if (register.getStatus() == 1) {
                    GetUserinfor(register.getData());
                } else {
                    hideProgressBar();
                    ToastHelper.showToastShort(register.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                hideProgressBar();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    //qq登录
    IUiListener qqAuthListener = new BaseUiListener() {
        // Runs for a non-empty QQ auth reply: copies token, expiry and openid onto mTencent, then
        // asks for the QQ profile with them.
        @Override
        protected void handleJsonResult(JSONObject result) {
            new StringBuilder("AuthorSwitch_SDK:").append(SystemClock.elapsedRealtime());
            initOpenidAndToken(result);
            updateUserInfo();
        }
    };


    /**
     * Static so the static initOpenidAndToken can reach it; replaced on every QQ button press and
     * read by updateUserInfo for the token and openid.
     */
    public static Tencent mTencent;

    /**
     * Creates the Tencent instance and starts QQ auth with scope "all"; the result comes back
     * through onActivityResult into qqAuthListener.
     */
    private void startToQQLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", qqAuthListener);
        new StringBuilder("FirstLaunch_SDK:").append(SystemClock.elapsedRealtime());
    }

    /**
     * Filters QQ callbacks: null replies and empty JSON objects are dropped, and the rest go to
     * handleJsonResult, which subclasses override. Cancel and error do nothing, so a failed QQ
     * auth leaves the screen unchanged.
     */
    class BaseUiListener implements IUiListener {
        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            // The reply is assumed to be a JSONObject; any other type throws ClassCastException
            // here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            handleJsonResult((JSONObject) response);
        }

        protected void handleJsonResult(JSONObject response) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError e) {
        }
    }

    /**
     * Sets token and expiry, then openid, on mTencent only when all three values are non-empty. A
     * missing key throws JSONException, which is caught and ignored, so mTencent is left without a
     * token.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created on the main thread, so it runs there and brings the QQ profile built on a worker
     * thread back to StartOtherLogin. Only what == 1 carries an OtherLogin; other messages are
     * ignored. Each handled message raises clickcount before StartOtherLogin checks it.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                OtherLogin loginuser = (OtherLogin) msg.obj;
                clickcount++;
                StartOtherLogin(loginuser.getNickname(), loginuser.getOpenid(), loginuser.getIocn(), loginuser.getType());
            }

        }
    };

    /**
     * QQ profile helper built from mTencent's token in updateUserInfo.
     */
    private UserInfo mInfo;

    /**
     * Requests the QQ profile with mTencent's token. On completion the raw result is posted as
     * message 0. A worker thread then builds an OtherLogin with avatar, nickname, mTencent's
     * openid and type "qq", and posts it as message 1. Nothing happens when mTencent is null, and
     * profile errors or cancellation do nothing.
     */
    final void updateUserInfo() {
        if (mTencent != null) {
            IUiListener listener = new IUiListener() {
                //这是用户信息回调
                @Override
                public void onComplete(final Object result) {
                    Message msg1 = new Message();
                    msg1.obj = result;
                    msg1.what = 0;
                    messageHandler.sendMessage(msg1);
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            JSONObject userJson = (JSONObject) result;
                            OtherLogin loginUser = new OtherLogin();
                            // The avatar is read from figureurl_qq_2 only when figureurl is
                            // present; without figureurl the icon stays unset, and a failed read
                            // sets it to an empty string.
                            if (userJson.has("figureurl")) {
                                try {
                                    loginUser.setIocn(userJson.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                    loginUser.setIocn("");
                                }

                            }
                            // A missing nickname key leaves the nickname unset; a failed read sets
                            // it to an empty string.
                            if (userJson.has("nickname")) {
                                try {
                                    loginUser.setNickname(userJson.getString("nickname"));
                                } catch (JSONException e) {
                                    loginUser.setNickname("");
                                }
                            }
                            // The openid comes from mTencent, set earlier by initOpenidAndToken,
                            // not from the profile JSON.
                            loginUser.setOpenid(mTencent.getOpenId());
                            loginUser.setType("qq");
                            Message msg = new Message();
                            msg.obj = loginUser;
                            msg.what = 1;
                            messageHandler.sendMessage(msg);
                        }
                    };
                    thread.start();
                }


                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onCancel() {

                }
            };
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }

    }

    /**
     * WeChat API handle, created again and registered on each WeChat button press.
     */
    private IWXAPI api;
    private AuthInfo authInfo; // 微博授权的主要类
    private SsoHandler mSsoHandler; // 微博SSO授权方式
    private Oauth2AccessToken mAccessToken; // 微博授权的OAuth2登录方式
    /**
     * Phone binding dialog from BindPhone; executeBind dismisses it after a successful bind.
     */
    private BindPhoneDialog mDialog;


    /**
     * Registers the app with WeChat and sends an auth request with scope snsapi_userinfo. Nothing
     * comes back here; sign-in goes on when the wiexin_login broadcast reaches mReceiver.
     */
    private void startToWenxingin() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Builds the Weibo AuthInfo with app key, redirect URL and scope list, creates the SsoHandler
     * once and reuses it, then starts authorization with a new SelfWbAuthListener.
     */
    private void startToSinaLogin() {
        authInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(this);
        }
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * On success, stores the token and starts the uid lookup on the UI thread; cancel and failure
     * do nothing.
     */
    private class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            UserLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The token must be stored before WeiboGetUserUid runs, since that method
                    // makes no request while mAccessToken is null.
                    mAccessToken = token;
                    WeiboGetUserUid();
                }
            });
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Request codes 11101 and 10102 go to Tencent with qqAuthListener and stop there. Any other
     * result goes to the Weibo SsoHandler if one has been created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
            return;
        }
        // Weibo SSO authorization result callback processing
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Binds phone and code to the session sid, signed with the time-stamped apitoken. On status 1
     * it completes sign-in with curUser's profile and closes the dialog. A rejected bind shows the
     * server message and leaves the dialog open for another try; a network error shows a retry
     * toast.
     */
    private void executeBind(String phone, String code, final String sid) {
        String curtime = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(curtime + MyApplication.getInstance().getApitoken()));
        params.put("time", curtime);
        params.put("code", code);
        params.put("sid", sid);
        params.put("phone", phone);
        RetrofitHelper.LoginAPI().validphone(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                BaseInfo baseInfo = (BaseInfo) o;
                if (baseInfo.getStatus() == 1) {
                    ToastHelper.showToastShort("绑定成功");
                    // curUser holds the profile fetched by GetUserinfor just before BindPhone
                    // opened the dialog.
                    loginOk(curUser.getData(), sid);
                    mDialog.dismiss();
                } else {
                    ToastHelper.showToastShort(baseInfo.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastHelper.showToastShort("绑定失败，请重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Completes sign-in: the password field text and the sid are written onto the profile and
     * saved to preferences when remember is on. The profile then becomes MyApplication's current
     * user, which startToLogin checks, and the screen closes.
     */
    private void loginOk(User.UserInfo userInfo, String userSid) {
        userInfo.setPwd(mPassword.getText().toString());
        userInfo.setSid(userSid);
        if (isRemember) {
            // The + "" turns name and userface into strings, giving "null" for null references.
            // The sid is passed to saveUser twice, as the third and fifth arguments.
            String name = userInfo.getName() + "";
            String password = userInfo.getPwd();
            String sid = userInfo.getSid();
            String path = "" + userInfo.getUserface();
            PreferencesHelper.getInstance().saveUser(name, password, sid, path, userInfo.getSid());
        }
        MyApplication.getInstance().setCurrentUser(userInfo);
        this.finish();
    }

    /**
     * Each third-party button resets clickcount before starting its provider, so every new attempt
     * counts from zero.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                startToLogin();
                break;
            case R.id.registe:
                startToRegiste();
                break;
            case R.id.find_password:
                startToFindPassword();
                break;
            case R.id.menu_qq:
                clickcount = 0;
                startToQQLogin();
                break;
            case R.id.menu_weixin:
                clickcount = 0;
                startToWenxingin();
                break;
            case R.id.menu_xinlang:
                clickcount = 0;
                startToSinaLogin();
                break;
            // The toggle updates the field, the checkbox and the stored preference together, so
            // the next initViews reads the same choice.
            case R.id.remember_password:
                if (isRemember) {
                    isRemember = false;
                    PreferencesHelper.getInstance().saveRememberPassword(false);
                    remember_password.setSelected(false);
                } else {
                    isRemember = true;
                    remember_password.setSelected(true);
                    PreferencesHelper.getInstance().saveRememberPassword(true);
                }
                break;
        }
    }

    /**
     * Unregisters the receiver that initViews registered, so no WeChat broadcast reaches a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

}
