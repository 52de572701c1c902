/*
 * Builds the user's personal page. onViewCreated binds the layout and calls finishCreateView,
 * which routes each listed view's clicks to onClick and fills in the name, avatar, cache size and
 * version. onResume refreshes the same fields each time the fragment comes back. Most click
 * targets open UserLoginActivity when MyApplication has no current user, and the feature screen
 * otherwise. Cache cleaning first checks for an empty cache, then asks for storage permission
 * under request code 123 on Android 6.0 and later, and runs CleanAsyncTask either at once or from
 * onRequestPermissionsResult. The service and volunteer entries are shown only to a user whose
 * group id is 2.
 */
package com.smart.maerkang.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.tools.NewsUtil;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.MyCollectActivity;
import com.smart.maerkang.activity.PersionalActivity;
import com.smart.maerkang.activity.ShowWapActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.UploadAllActivity;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.activity.VolunteerInfoActivity;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的
 */
public class MyFragment extends RxFragment implements View.OnClickListener {
    /**
     * Mirrors getUserVisibleHint; it is set only in setUserVisibleHint.
     */
    protected boolean userVisible;

    /**
     * Created on the first showProgressBar call and reused after that; hideProgressBar calls
     * cancel on it directly, so showProgressBar must have run first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Request code passed with the scanner intent in startToSaomiao; onActivityResult only
     * forwards results to super.
     */
    public static final int REQUEST_CODE_CAPTURE = 111;
    /*
    是否使用多视图
     */
    private boolean isMulti = false;

    /**
     * Built in finishCreateView from the fragment's context and used by the my_share click
     * listener to show the share dialog.
     */
    private ShareTools myshare;

    /**
     * Fixed-size list view over the string array, so it cannot grow; its items are copied into
     * mListStrtitle.
     */
    private List<String> mListtitle;

    /**
     * Growable copy of the titles; finishCreateView appends to it without clearing, so each new
     * view for the same instance adds the titles again.
     */
    private List<String> mListStrtitle = new ArrayList<>();

    /**
     * Unbinder returned by ButterKnife.bind in onViewCreated; onDestroyView releases it unless
     * isMulti is true.
     */
    private Unbinder bind;

    /**
     * Host activity, held from onAttach (and again in onCreateView) until onDetach sets it to
     * null.
     */
    private FragmentActivity activity;

    protected boolean lazyLoaded = false;

    @BindView(R.id.my_user_head_image)
    ImageView headImage;
    @BindView(R.id.my_user_name)
    TextView nickName;
    @BindView(R.id.my_collect)
    TextView my_collect;
    @BindView(R.id.my_comment)
    TextView my_comment;
    @BindView(R.id.my_zan)
    TextView my_zan;
    @BindView(R.id.my_history)
    TextView my_history;
    @BindView(R.id.my_cache_size)
    TextView my_cache_size;
    @BindView(R.id.my_version)
    TextView my_version;
    @BindView(R.id.my_clean_cache)
    View my_clean_cache;
    @BindView(R.id.my_credit)
    View my_credit;
    @BindView(R.id.my_share)
    View my_share;
    @BindView(R.id.my_update)
    View my_update;
    @BindView(R.id.my_sao)
    View my_sao;
    @BindView(R.id.my_shake)
    View my_shake;
    @BindView(R.id.my_sign)
    View my_sign;
    @BindView(R.id.my_uploadhelp)
            View my_uploadhelp;
    @BindView(R.id.my_volunteer)
            View my_volunteer;
    @BindView(R.id.my_followhelp)
            View my_followhelp;
    @BindView(R.id.my_help)
            View my_help;
    @BindView(R.id.my_baoliao)
            View my_baoliao;
    @BindView(R.id.my_point)
            View my_point;
    @BindView(R.id.my_join)
            View my_join;
    @BindView(R.id.my_service)//我的服务
            View my_service;
    @BindView(R.id.my_apply)//我的请求
            View my_apply;
    @BindView(R.id.my_secret)//隐私声明
            View my_secret;

    private static void lazyLoad() {

    }

    private static void onInvisible() {

    }

    /**
     * Runs right after binding, so every bound view is present; it wires listeners, sets
     * visibility by user group and fills in the text and images.
     */
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        // getActivity is non-null here because view creation only happens while the fragment is
        // attached.
        mListtitle = Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));
        for (int i = 0; i < mListtitle.size(); i++) {
            mListStrtitle.add(mListtitle.get(i));
        }
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        my_sao.setOnClickListener(this);
        my_shake.setOnClickListener(this);
        my_credit.setOnClickListener(this);
        my_sign.setOnClickListener(this);
        my_volunteer.setOnClickListener(this);
        my_uploadhelp.setOnClickListener(this);
        my_followhelp.setOnClickListener(this);
        my_help.setOnClickListener(this);
        my_baoliao.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);
        my_point.setOnClickListener(this);
        my_join.setOnClickListener(this);
        my_service.setOnClickListener(this);
        my_apply.setOnClickListener(this);
        my_secret.setOnClickListener(this);
        // The null check comes first, so getGroupid is only called on an existing user; logged-out
        // users and any group other than 2 hide both entries.
        if (MyApplication.getInstance().getCurrentUser() == null || MyApplication.getInstance().getCurrentUser().getGroupid() != 2) {
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        } else {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        }
        if (MyApplication.getInstance().getCurrentUser() == null) {
            nickName.setText("请登录");
        } else {
            // The nickname is used when it is non-null and non-empty; for example, a nick of ""
            // falls back to the account name from getName.
            String text = (MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0) ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName();
            this.nickName.setText(text);
            // Glide loads the avatar URL with a placeholder icon, crops it to a circle and caches
            // it on disk (DiskCacheStrategy.ALL); dontAnimate makes it swap in without a fade.
            GlideApp.with(getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate().into(headImage);
        }
        // The size text comes from FileUtil.getCacheSize at view creation; CleanAsyncTask and
        // onResume rewrite it later.
        my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本信息 (" + MyApplication.getInstance().getVersionName() + ")");
        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared link is the base from StringUtil.checkUrl, given a fixed default and
                // the saved share setting from PreferencesHelper, with the download path appended;
                // the app name is used as both title and text.
                myshare.showShareDialog(getString(R.string.app_name), StringUtil.checkUrl("http://www.portal.example", PreferencesHelper.getInstance().getShare()) + "/Show/downloadapp", "", getString(R.string.app_name),
                        null, -1);
            }
        });
        // Draws each counter's icon above its text at half its natural size, through
        // setTopDrawable.
        setTopDrawable(my_collect, R.mipmap.my_collect);
        setTopDrawable(my_comment, R.mipmap.my_comment);
        setTopDrawable(my_zan, R.mipmap.my_zan);
        setTopDrawable(my_history, R.mipmap.my_history);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before finishCreateView, because that method dereferences the bound
        // fields and would throw a NullPointerException on any that are unbound.
        bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    /**
     * setCompoundDrawables draws with the bounds it is given, so they are set here; a 96x96 icon
     * becomes 48x48, and odd sizes truncate, so 75 becomes 37.
     */
    private void setTopDrawable(TextView view, int resid) {
        Drawable drawable = getResources().getDrawable(resid); // 图片资源
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The layout that onCreateView inflates.
     */
    public int getLayoutResId() {

        return R.layout.fragment_my_layout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With isMulti true the bindings are left in place after the view is destroyed.
        if (!isMulti) {
            bind.unbind();
        }
    }

    /**
     * Opens the upload screen for a logged-in user, and the login screen otherwise.
     */
    private void startToBaoliao() {
        Intent intent = new Intent();

        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), UploadAllActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Inner class, so it can update my_cache_size when it finishes; it deletes the app cache
     * directory off the main thread.
     */
    private class CleanAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            //清除文件缓存
            FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
            // The return value is not used by onPostExecute beyond being passed to super.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            ToastHelper.showToastShort("清理完成");
            // This runs on the main thread after the delete finishes; the size is shown only while
            // the fragment's view still exists, since unbinding clears the field.
            if (my_cache_size != null) {
                my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
            }
            super.onPostExecute(s);
        }
    }

    private void startToCleanCache() {
        // FileUtil.getCacheSize() is concatenated to a string and compared with the size text of
        // an empty cache; any other text goes on to clean.
        if (SmartContent.NO_CACHE_SIZE.equals("" + FileUtil.getCacheSize())) {
            ToastHelper.showToastShort("没有缓存可以清理");
        } else {
            // Runtime permission checks exist only from Android 6.0 (M); on older versions the
            // install-time grant applies and cleaning starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The answer comes back in onRequestPermissionsResult under the same code 123,
                    // which starts the clean when access is granted.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                } else {
                    new CleanAsyncTask().execute();
                }
            } else {
                new CleanAsyncTask().execute();
            }
        }
    }

    /**
     * starttype picks the list MyCollectActivity shows, sent as "send_int"; onClick passes 0 for
     * collect, 1 for comment, 2 for zan and 3 for history.
     */
    private void startToCollect(int starttype) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyCollectActivity.class);
            intent.putExtra("send_int", starttype);
        }
        startActivity(intent);
    }

    private void startToFollowHelp() {
        Intent intent = new Intent();

        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyFollowHelpActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Unlike its neighbours, this opens MyHelpActivity without checking for a logged-in user.
     */
    private void startToHelp() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyHelpActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping the avatar opens login for a logged-out user and PersionalActivity for a logged-in
     * one.
     */
    private void startToLogin() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), PersionalActivity.class);
        }
        startActivity(intent);
    }

    private void startToMyCredit() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), CreditActivity.class);
        }
        startActivity(intent);
    }

    /**
     * The scanner config turns on the beep and the vibration and travels as the "zxingConfig"
     * extra; the result returns under REQUEST_CODE_CAPTURE.
     */
    private void startToSaomiao() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    private void startToShake() {
        // Opens the shake page under the CMS base URL in ShowWapActivity, passing the same URL in
        // both URL fields of the WapOpinion sent as "send_object".
        WapOpinion bean = new WapOpinion(false, false, BaseUrls.CMS_BASE_URL + "/wap/shake.php", BaseUrls.CMS_BASE_URL + "/wap/shake.php", "", "摇摇乐", -1);
        Intent intent = new Intent();
        intent.setClass(getContext(), ShowWapActivity.class);
        intent.putExtra("send_object", bean);
        startActivity(intent);
    }

    private void startToSign() {
        Intent intent = new Intent();

        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), UserSignActivity.class);
        }
        startActivity(intent);
    }

    /**
     * UpdateHelper reports through ChooseCallBack; only choice 0 gets a toast saying the app is
     * current, and other values do nothing here.
     */
    private void startToUpdate() {
        UpdateHelper helper = new UpdateHelper(getActivity(), new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int choice) {
                if (choice == 0) {
                    ToastHelper.showToastShort("当前是最新版本");
                }
            }
        });
        // The check runs inside UpdateHelper, and this method returns without waiting for a
        // result.
        helper.checkUpdateInfo();
    }

    private void startToUploadHelp() {
        Intent intent = new Intent();

        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyUploadHelpActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids with no case do nothing, and my_share has its own listener
        // set in finishCreateView.
        switch (v.getId()) {
            case R.id.my_uploadhelp:
                startToUploadHelp();
                break;
            case R.id.my_user_head_image:
                startToLogin();
                break;
            case R.id.my_volunteer:
                // No login check here; the entry is only visible to group 2 users, as set in
                // finishCreateView and onResume.
                Intent intent = new Intent();
                intent.setClass(getActivity(), VolunteerInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.my_credit:
                startToMyCredit();
                break;
            case R.id.my_clean_cache:
                startToCleanCache();
                break;
            case R.id.my_shake:
                // The shake entry shows a coming-soon toast and does not call startToShake.
                ToastHelper.showToastShort("敬请期待");
                break;
            case R.id.my_collect:
                // The four counters share one screen and differ only in the starttype passed: 0,
                // 1, 2 and 3.
                startToCollect(0);
                break;
            case R.id.my_sao:
                startToSaomiao();
                break;
            case R.id.my_update:
                startToUpdate();
                break;
            case R.id.my_sign:
                startToSign();
                break;
            case R.id.my_comment:
                startToCollect(1);
                break;
            case R.id.my_zan:
                startToCollect(2);
                break;
            case R.id.my_history:
                startToCollect(3);
                break;
            case R.id.my_baoliao:
                startToBaoliao();
                break;

            case R.id.my_help:
                startToHelp();
                break;
            case R.id.my_followhelp:
                startToFollowHelp();
                break;
            case R.id.my_join:
                // join, apply and service follow one pattern: logged-out users get login;
                // otherwise NewsUtil opens a typed screen named by the fragment string and title.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    NewsUtil.GoXWMTypeActivity(getContext(), 0, "XWMMyJoinFragment", "我的活动", 1);
                }
                break;
            case R.id.my_apply:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    NewsUtil.GoXWMTypeActivity(getContext(), 0, "XWMMyApplyFragment", "我的请求", 1);
                }
                break;
            case R.id.my_service:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    NewsUtil.GoXWMTypeActivity(getContext(), 0, "XWMMyServiceFragment", "我的服务", 1);
                }
                break;
            case R.id.my_secret:
                // The privacy guide opens in TypeinforActivity with a title, the value 1 as
                // "send_int" and "AboutFragment" as the fragment type; no login is needed.
                Intent secretIntent = new Intent();
                secretIntent.setClass(getContext(), TypeinforActivity.class);
                secretIntent.putExtra("send_title", "隐私保护指引");
                secretIntent.putExtra("send_int", 1);
                secretIntent.putExtra("send_fragmenttype", "AboutFragment");
                startActivity(secretIntent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 123 is the code startToCleanCache uses; other request codes are ignored here.
        if (requestCode == 123) {
            // Only the first entry of permissions and grantResults is read, because this fragment
            // requests exactly one permission under code 123; an interrupted request delivers
            // empty arrays and counts as refused.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //授权结果
                new CleanAsyncTask().execute();
            } else {
                //授权拒绝
                ToastHelper.showToastShort("需要授予存储权限");
            }
        }
    }

    /**
     * Root view inflated in onCreateView and kept for the fragment's view lifetime.
     */
    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        // Refreshes the cached activity, which covers the case where onAttach(Activity) was not
        // the overload called.
        activity = getSupportActivity();
        return parentView;
    }

    public ActionBar getSupportActionBar() {
        // Returns the platform android.app.ActionBar from the host activity, not a support action
        // bar.
        return getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * Uses the cached activity when present; otherwise it falls back to getActivity, and returns
     * null when the fragment is detached.
     */
    public Context getApplicationContext() {
        if (activity == null)
            return getActivity() == null ? null : getActivity()
                    .getApplicationContext();
        return activity.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means getApplicationContext switches to its getActivity fallback
        // after detaching.
        activity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is a FragmentActivity, which RxFragment as a support fragment
        // requires.
        this.activity = (FragmentActivity) activity;
    }

    /**
     * 设置是否使用多视图
     *
     * @param isMulti 为 true 时销毁视图不解绑
     */
    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scan results under REQUEST_CODE_CAPTURE arrive here, but only the superclass handles
        // them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog can be dismissed with the back key but not by touching outside it; repeated calls
     * reuse the same instance.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载，请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        // cancel also dismisses the dialog.
        mProgressDialog.cancel();
    }

    private void onVisible() {
    }

    @Override
    public void onResume() {
        // Runs after onViewCreated, so the bound views exist; it refreshes everything that login,
        // logout or cleaning in other screens may have changed.
        super.onResume();
        // Same group-2 rule as finishCreateView, with the checks in the opposite order so
        // getGroupid is reached only for an existing user.
        if (MyApplication.getInstance().getCurrentUser() != null && MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        } else {
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        }
        // The size is read fresh on each resume, so a cache filled while the user was away shows
        // up here.
        my_cache_size.setText("清理缓存" + " (" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本信息" + " (" + MyApplication.getInstance().getVersionName() + ")");
        if (MyApplication.getInstance().getCurrentUser() != null) {

            String text = (MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0) ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName();
            this.nickName.setText(text);
            GlideApp.with(getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate().into(headImage);
        } else {
            // Clearing the pending Glide request stops an earlier user's avatar from landing after
            // logout; the default icon is then set as the background.
            GlideApp.with(getContext()).clear(headImage);
            headImage.setBackgroundResource(R.mipmap.default_myicon);
            this.nickName.setText("请登录");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records the hint; this may run before any view exists, so it touches no views.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

}
