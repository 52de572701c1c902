/*
 * Shows a news article header: title, source, hit count and date as text, the article HTML in a
 * WebView, and five share buttons. setDetail() stores the article in mdetail, starts fetching its
 * cover image, reports a visit and loads the HTML with two JavaScript bridges. When the page
 * finishes, injected scripts route image taps to JSInterface.openImage and report the body height
 * to resize(), which sizes the WebView to fit. Share clicks and exit() read mdetail and do nothing
 * before setDetail() has run. The isOpen flag, shared by the image-tap bridge and link handling,
 * keeps a tap on a linked image from opening both.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.ScanPictureActivity;
import com.smart.maerkang.app.MyApplication;

/**
 * 新闻详情头部
 */
public class NewsDetailHeaderView extends FrameLayout {

    private static final String NICK = "sampleuser";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hits)
    TextView mhits;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.share_icon1)
    ImageView share_icon1;
    @BindView(R.id.share_icon2)
    ImageView share_icon2;
    @BindView(R.id.share_icon3)
    ImageView share_icon3;
    @BindView(R.id.share_icon4)
    ImageView share_icon4;
    @BindView(R.id.share_icon5)
    ImageView share_icon5;


    /**
     * Share helper created once in initView from the constructor's context; every share button
     * goes through it.
     */
    public ShareTools myshare;
    private LoadWebListener mWebListener;

    /**
     * Article last passed to setDetail; it is null until then, which is what the share handlers
     * and exit() check before doing anything.
     */
    public NewsDetailInfo.DetailInfo mdetail;

    /**
     * Cover-image loader replaced on each setDetail call. When the article has no image, the
     * loader is created but not run and its bitmap is set to null, so share handlers can call
     * getBmp() whenever mdetail is set.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    private Context mContext;

    /**
     * Both shorter constructors delegate to the three-argument one, so inflation and binding
     * happen once whichever constructor is used.
     */
    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // resize() casts this context to Activity and the link and image handlers start activities
        // with it, so the view has to be created with an Activity context.
        mContext = context;
        initView();
    }

    /**
     * 往 WebView 中注入 JS 代码的操作一定要在 WebView 加载完界面调用，所以我们添加到 onPageFinished 方法里
     */
    private void addImageClickListner() {
        // The script stores each img's index in its title and gives it an onclick that sends the
        // array of all image sources plus parseInt(this.title) to the "imagelistner" bridge;
        // tapping the third image, for example, calls openImage(urls, 2).
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)      " +
                "{" +
                "          window.imagelistner.openImage(imgUrls, parseInt(this.title));      }  " +
                "}" +
                "})()");
    }

    /**
     * Inflates the header layout into this view, then binds the annotated fields and the click
     * handler; binding has to follow inflation because the ids are looked up among the inflated
     * children.
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare = new ShareTools(mContext);
    }

    /**
     * Sends the closing visit record with flag "1", matching the "0" record sent in setDetail, and
     * is skipped when no article was set. It uses the logged-in user's mobile number, or an empty
     * string when nobody is logged in.
     */
    public void exit() {
        if (mdetail != null) {
            if (MyApplication.getInstance().getCurrentUser() != null) {
                StatisticsMainInit.newsInfoVisit("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + mdetail.getId(), "" + mdetail.getTitle(), "" + mdetail.getTags(), "1");
            } else {
                StatisticsMainInit.newsInfoVisit("", "" + mdetail.getId(), "" + mdetail.getTitle(), "" + mdetail.getTags(), "1");
            }
        }
    }


    /**
     * All five share buttons follow the same pattern and differ only in which ShareTools method
     * they call.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                //微信好友
                if (mdetail != null) {
                    // The image URL and bitmap are passed only when the article has a non-empty
                    // image URL and the async load has already produced a bitmap. Otherwise an
                    // empty URL and a null bitmap are sent, so a share tapped before the image
                    // finishes loading goes out without a picture.
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        // The share link is the base returned by StringUtil.checkUrl from a fixed
                        // default and the stored share preference, followed by
                        // "/Show/news?infoid=" and the article id; id 42, for example, gives base
                        // + "/Show/news?infoid=42".
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon2:
                //微信
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon3:
                //qq
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }

                break;
            case R.id.share_icon4:
                //qq空间
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon5:
                //新浪
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    } else {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
        }
    }

    /**
     * Called from page JavaScript as App.resize. Bridge calls arrive off the UI thread, so layout
     * params are changed only inside runOnUiThread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Non-positive heights are ignored, so an unmeasured page never collapses the
                // WebView.
                if (height > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    // The CSS height is padded by 50 and scaled by display density to get pixels;
                    // 600 at density 2 becomes (600 + 50) * 2 = 1300 px. The cast expects the
                    // WebView's parent in the layout to be a LinearLayout.
                    layoutParams.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Precondition: data must be non-null. The null check below guards only the image load, and
     * the text fields read data directly. webListener may be null.
     */
    public void setDetail(NewsDetailInfo.DetailInfo data, final LoadWebListener webListener) {
        mWebListener = webListener;
        mdetail = data;
        if (mdetail != null && mdetail.getImg() != null && mdetail.getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(data.getTitle());
        mTvAuthor.setText(data.getCopyfrom());
        mhits.setText("阅" + data.getHits());
        // The timestamp is in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so a value such as 1,500,000,000 cannot overflow an int.
        mTvTime.setText(DateUtil.getDate(data.getTime() * 1000L));

        // Opening visit record with flag "0"; exit() sends the matching "1".
        if (MyApplication.getInstance().getCurrentUser() != null) {
            StatisticsMainInit.newsInfoVisit("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + data.getId(), "" + data.getTitle(), "" + data.getTags(), "0");
        } else {
            StatisticsMainInit.newsInfoVisit("", "" + data.getId(), "" + data.getTitle(), "" + data.getTags(), "0");
        }

        // JavaScript is needed both for the page's own style-stripping script and for the scripts
        // injected in onPageFinished.
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // The article HTML is wrapped in a page whose CSS caps every element at the screen width.
        // Its closing script removes inline style attributes from images, so fixed widths cannot
        // override the max-width rule.
        String content = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>马尔康</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">" + data.getContent() + "</div>\n" +
                "\n" +
                "<script>\n" +
                "    var x = document.getElementsByTagName(\"img\");\n" +
                "    var i;\n" +
                "    for (i = 0; i < x.length; i++) {x[i].removeAttribute(\"style\");}\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";
        // Bridges are registered before loading so the loaded page can reach them: "imagelistner"
        // receives image taps, and "App" exposes this view so the page can call resize().
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // The content comes from the string built above rather than from a fetched URL; both the
        // base URL and the history URL are null.
        mWvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Order matters: image click handlers and link rewriting come first, then the
                // height is measured, and only then is the listener told that loading is done.
                addImageClickListner();
                // Links with target _blank are switched to _self, so tapping them is a same-window
                // navigation that shouldOverrideUrlLoading intercepts.
                view.loadUrl("javascript: " + "var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // Reports the rendered body height back to resize() through the App bridge.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");

                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If an image tap is pending (isOpen 1), setting 2 cancels the delayed image
                // viewer, so a tap on an image inside a link opens only the link.
                if (isOpen == 1) {
                    isOpen = 2;
                }
                // 外部链接交给浏览器打开，不在带 JS 接口的 WebView 里加载
                try {
                    // Every URL is handed to the system. If no app can open it, the exception is
                    // logged and nothing else happens.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                // Returning true keeps the WebView itself from navigating away from the article.
                return true;
            }
        });
    }

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the view;
     * openImage uses it to delay the viewer.
     */
    private Handler localHandler = new Handler();
    /**
     * Tap state: 0 idle, 1 image tap pending, 2 pending tap cancelled by a link navigation.
     */
    private int isOpen = 0;

    /**
     * Lets the host know when the article page has finished loading; onPageFinished calls it.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }

    // 注入 JS 的对象
    public class JSInterface {

        /**
         * Called from page JavaScript. It marks a tap as pending and waits 400 ms, so a link
         * navigation triggered by the same tap can cancel it first.
         */
        @JavascriptInterface
        public void openImage(final String[] imageUrls, final int position) {
            isOpen = 1;
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Opens the viewer unless shouldOverrideUrlLoading cancelled the tap, then
                    // resets the state for the next tap either way.
                    if (isOpen != 2) {
                        showImage(imageUrls, position);
                    }
                    isOpen = 0;
                }
            }, 400);
        }
    }

    /**
     * @param urls 图片
     * @param position 点击位置下标
     */
    public void showImage(String[] urls, int position) {
        // Opens the picture viewer on all of the article's image URLs, starting at the tapped
        // index.
        ScanPictureActivity.startActivity(mContext, urls, position);
    }
}
