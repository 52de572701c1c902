/*
 * Builds a bottom-sheet share dialog and sends one item (title, link, image, description, id) to
 * QQ, Qzone, Weibo, WeChat chat, WeChat Moments, or a system text-share chooser. The constructor
 * sets up the Tencent, Weibo and WeChat SDK clients, which the share methods then reuse. Each
 * platform method first writes a statistics log, then reports the share to the server through
 * SendShare, then builds that platform's message and hands it to the SDK. The context given to the
 * constructor must be an Activity, because the SDK setup and the QQ and Qzone calls cast it.
 */
package com.smart.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>分享工具类
 */
public class ShareTools implements IWXAPIEventHandler {
    public final static int QQ = 1;
    public final static int QZONE = 2;
    public final static int SMS = 3;
    public final static int SINA = 4;
    public final static int WXCIRCLE = 6;
    public final static int WECHAT = 5;
    /**
     * Cast to Activity in the constructor and in the QQ and Qzone shares, so anything other than
     * an Activity fails with a ClassCastException.
     */
    Context context;

    public static final String XINLANG_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String XINLANG_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * Comma-separated Weibo permission scopes, passed with the app key and REDIRECT_URL to
     * AuthInfo when the constructor installs WbSdk.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    private IWXAPI api;//微信分享的接口
    public Tencent mTencent;//腾讯接口
    private WbShareHandler shareHandler;

    /**
     * Shared by Share_qq and Share_qqzone. Every callback is empty, so completion, error and
     * cancel from QQ have no effect here.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {


        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {


        }
    };

    /**
     * Order matters: WbSdk.install runs before the WbShareHandler is built and registered, and the
     * WeChat API exists before handleIntent uses it.
     */
    public ShareTools(Context context) {
        this.context = context;

        mTencent = Tencent.createInstance(QQ_APP_ID, this.context);
        WbSdk.install(this.context, new AuthInfo(this.context, XINLANG_APP_ID, REDIRECT_URL, SCOPE));
        shareHandler = new WbShareHandler((Activity) this.context);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        //创建IWXAPI实例
        api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
        // Passes the current Activity's launch intent to the WeChat SDK, with this object as
        // handler, so any WeChat request or response it carries reaches onReq or onResp.
        api.handleIntent(((Activity) this.context).getIntent(), this);

    }

    /**
     * The first pass uses PNG, where the quality value has no effect. Only if that result is over
     * maxLength does it switch to JPEG, lowering the quality step by step. A null bmp throws a
     * NullPointerException at compress.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxLength) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int option = 100;
        // Trace: if the PNG is too large it tries JPEG 100, 90, and so on down to 20. Once option
        // reaches 10 the next oversize check breaks out, so 20 is the lowest quality tried.
        while (output.toByteArray().length > maxLength) {
            //压缩后的字节数仍大于maxLength时继续压缩
            if (option == 10) {
                break;
            }
            //重置baos
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, option, output);
            //每次都较少10
            option -= 10;

        }

        // Can still be larger than maxLength if even JPEG quality 20 did not fit. Callers get the
        // last attempt either way.
        return output.toByteArray();
    }

    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type 分享的消息类型
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, so "webpage" becomes "webpage"
        // followed by the digits. Two calls in the same millisecond give the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void SendShare(int id, int platform) {
        // An id of -1 skips the server report entirely. The platform share methods still go on to
        // share.
        if (id != -1) {
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The token is the MD5 of the timestamp string followed by the app's stored token, and
            // "time" sends that same timestamp. The two must come from the same tempDate value.
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            map.put("id", id);
            map.put("type", platform);

            // "sid" is only sent when a user is logged in. Anonymous shares omit it.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            // Runs the request on the IO scheduler and delivers on the main thread. All three
            // callbacks are empty, so the response and any error are dropped and the caller is
            // never told.
            RetrofitHelper.getLminfolistAPI().sharenews(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    public void Share_qq(String title, String url, String mImageUrl, String description,
                         Bitmap
                                 bitmap, int id) {
        // Logs with the user's mobile, or an empty string when logged out. Concatenating with ""
        // turns a null mobile into the text "null". The last argument is 2 for both QQ targets.
        if (MyApplication.getInstance().getCurrentUser() !=null)
        {
            StatisticsMainInit.shareLog(MyApplication.getInstance().getCurrentUser()
                    .getMobile()+"",String.valueOf(id),title,2);
        }
        else
        {
            StatisticsMainInit.shareLog("",String.valueOf(id),title,2);

        }
        // Reports the share with type 0. The bitmap parameter plays no part in a QQ share, which
        // uses only the image URL.
        SendShare(id, 0);
        final Bundle params = new Bundle();
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl", mImageUrl);
        // An empty description falls back to the title as the summary. A null description throws a
        // NullPointerException here, and the same holds in every share method.
        if (description.equals(""))
            params.putString("summary", title);
        else
            params.putString("summary", description);

        mTencent.shareToQQ((Activity) context, params, shareListener);
    }

    public void Share_qqzone(String title, String url, String mImageUrl, String description,
                             Bitmap
                                     bitmap, int id) {

        if (MyApplication.getInstance().getCurrentUser() !=null)
        {
            StatisticsMainInit.shareLog(MyApplication.getInstance().getCurrentUser()
                    .getMobile()+"",String.valueOf(id),title,2);
        }
        else
        {
            StatisticsMainInit.shareLog("",String.valueOf(id),title,2);

        }

        // Reports with type 1. req_type 1 is passed to the Qzone SDK as the share kind.
        SendShare(id, 1);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);

        if (description.equals(""))
            params.putString("summary", title);
        else
            params.putString("summary", description);
        params.putString("targetUrl", url);
        // Qzone takes images as a string list under "imageUrl", so the single URL is wrapped in a
        // one-element list. A null mImageUrl would still be added as an entry.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(mImageUrl);
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone((Activity) context, params, shareListener);
    }


    public void Share_sina(String title, String url, String mImageUrl, String description, Bitmap bitmap, int id) {
        if (MyApplication.getInstance().getCurrentUser() !=null)
        {
            StatisticsMainInit.shareLog(MyApplication.getInstance().getCurrentUser()
                    .getMobile()+"",String.valueOf(id),title,1);
        }
        else
        {
            StatisticsMainInit.shareLog("",String.valueOf(id),title,1);

        }

        // Unlike the other targets, the report type here is the SINA constant, 4. The statistics
        // log uses 1.
        SendShare(id, SINA);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        TextObject textObject = new TextObject();
        // The link is appended directly to the body text with no separator. For example,
        // description "News" and url "u" give the text "Newsu".
        if (description.equals(""))
            textObject.text = title + url;
        else
            textObject.text = description + url;
        textObject.title = title + url;
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        // Copies the caller's bitmap into a mutable ARGB_8888 copy, so the original is left
        // untouched. Without a bitmap, the launcher icon is decoded as a fallback image.
        if (bitmap != null) {
            imageObject.setImageObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        } else {
            imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        weiboMessage.imageObject = imageObject;
        // The false argument is passed to the Weibo SDK's shareMessage along with the assembled
        // text and image message.
        shareHandler.shareMessage(weiboMessage, false);

    }

    public void Share_weixin(String title, String url, String mImageUrl, String description,
                             Bitmap
                                     bitmap, int id) {
        if (MyApplication.getInstance().getCurrentUser() !=null)
        {
            StatisticsMainInit.shareLog(MyApplication.getInstance().getCurrentUser()
                    .getMobile()+"",String.valueOf(id),title,0);
        }
        else
        {
            StatisticsMainInit.shareLog("",String.valueOf(id),title,0);

        }

        // Chat shares report type 2, Moments shares type 3. The statistics log uses 0 for both.
        SendShare(id, 2);
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (description.equals(""))
            msg.description = title;
        else
            msg.description = description;

        Bitmap thumb;
        if (bitmap != null) {
            thumb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // The thumbnail is scaled to a fixed 120x120 with filtering. Non-square sources are
        // stretched rather than cropped.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        // Frees the intermediate copy or the decoded icon once the scaled thumbnail exists. The
        // caller's own bitmap is never recycled because only the copy is passed here.
        thumb.recycle();
        // The thumbnail is kept under WeChat's 32 KB limit, stepping the JPEG quality down only
        // while it is larger.
        msg.thumbData = bmpToByteArray(thumbBmp, 32 * 1024);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends to a WeChat chat. Share_weixinfriend is the same flow but with
        // WXSceneTimeline, which posts to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);


    }

    public void Share_weixinfriend(String title, String url, String mImageUrl, String description,
                                   Bitmap bitmap, int id) {
        if (MyApplication.getInstance().getCurrentUser() !=null)
        {
            StatisticsMainInit.shareLog(MyApplication.getInstance().getCurrentUser()
                    .getMobile()+"",String.valueOf(id),title,0);
        }
        else
        {
            StatisticsMainInit.shareLog("",String.valueOf(id),title,0);

        }
        // Identical to Share_weixin apart from the report type and the scene, so changes to the
        // thumbnail or message building should be made in both.
        SendShare(id, 3);
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (description.equals(""))
            msg.description = title;
        else
            msg.description = description;
        Bitmap thumb;
        if (bitmap != null) {
            thumb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, 32 * 1024);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        // Only reads the request type and discards it, so incoming WeChat requests are effectively
        // ignored.
        baseReq.getType();
    }

    /**
     * WeChat share results arriving through handleIntent end here with no action.
     */
    @Override
    public void onResp(BaseResp baseResp) {


    }


    public void showShareDialog(final String title, final String url, final String imageUrl, final String description, final Bitmap bitmap, final int id) {
        View view = LayoutInflater.from(context).inflate(R.layout.customshare_layout, null);
        // The dialog is shown before its window is adjusted. The width and gravity settings at the
        // end of this method are applied to the already visible dialog.
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the clicked view's id. The cancel button has no case, so it falls
                // to default and only closes the dialog.
                switch (v.getId()) {
                    case R.id.view_share_qq:
                        Share_qq(title, url, imageUrl, description, bitmap, id);
                        break;
                    case R.id.share_qqzone:
                        Share_qqzone(title, url, imageUrl, description, bitmap, id);
                        break;
                    case R.id.view_share_sina:
                        Share_sina(title, url, imageUrl, description, bitmap, id);
                        break;
                    case R.id.view_share_weixin:
                        Share_weixin(title, url, imageUrl, description, bitmap, id);
                        break;
                    case R.id.view_share_weixinfriend:
                        Share_weixinfriend(title, url, imageUrl, description, bitmap, id);
                        break;
                    case R.id.view_share_sms:
                        // The "SMS" entry actually opens the system chooser for any app that
                        // accepts plain text, with the app name as subject and title plus url as
                        // the body.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.smart.photo.R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, title + url);
                        context.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    default:
                        break;
                }
                // Runs after every click, so the dialog closes whether a share started, failed to
                // launch, or was cancelled.
                dialog.dismiss();
            }
        };

        ViewGroup share_weixin_view = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        ViewGroup share_weixinfriend_view = (ViewGroup) view.findViewById(R.id.view_share_weixinfriend);
        ViewGroup share_qq_view = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup share_qqzone_view = (ViewGroup) view.findViewById(R.id.share_qqzone);
        ViewGroup share_sms_view = (ViewGroup) view.findViewById(R.id.view_share_sms);
        ViewGroup share_sina_view = (ViewGroup) view.findViewById(R.id.view_share_sina);
        // Every option view and the cancel button share one listener. A view missing from the
        // layout would make the matching setOnClickListener throw a NullPointerException.
        TextView canleTextView = (TextView) view.findViewById(R.id.share_cancel_btn);
        share_weixin_view.setOnClickListener(shareClickListener);
        share_weixinfriend_view.setOnClickListener(shareClickListener);
        share_qq_view.setOnClickListener(shareClickListener);
        share_qqzone_view.setOnClickListener(shareClickListener);
        canleTextView.setOnClickListener(shareClickListener);
        share_sms_view.setOnClickListener(shareClickListener);
        share_sina_view.setOnClickListener(shareClickListener);
        Window window = dialog.getWindow();
        // Zeroing the decor padding together with MATCH_PARENT width and BOTTOM gravity makes the
        // dialog span the full screen width along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }
}
