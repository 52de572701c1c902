/*
 * Fills a news-detail header: it inflates a layout, binds the title, author, time, hit-count and
 * WebView fields, and renders the article HTML inside a styled page. setDetail is the entry point.
 * It stores the detail, starts a background image download for sharing, loads the page and
 * installs a WebViewClient. That client's onPageFinished injects image-click and link scripts,
 * asks the page to report its height, and notifies the listener. Page scripts call back into Java
 * through two named JavaScript interfaces: image taps reach showImage through the Handler, and
 * height reports reach resize on the UI thread. The five share icons use one click handler, which
 * builds a link from the detail id and passes it to XWMShareTools, with the cached bitmap when one
 * exists.
 */
package com.smart.core.xwmcenter;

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

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.ScanPictureActivity;

/**
 * Function: Handle the news details page head view
 */

public class XWMNewsDetailHeaderView extends FrameLayout {
    /**
     * This is the context given to the constructor. It is used for sharing, starting activities
     * and image loading, and resize casts it to Activity, so it must be an Activity once the page
     * reports its height.
     */
    private Context mContext;
    private static final String NICK = "detailheader";

    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initView inflates and binds before it returns, so the bound
     * fields are set once construction finishes.
     */
    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * ButterKnife.bind in initView fills these fields from the inflated layout, and the binding's
     * unbind sets them back to null.
     */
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
     * This is created in initView, so it exists before any share icon can be tapped.
     */
    public XWMShareTools myshare;
    /**
     * Only setDetail assigns this field. While it is null, share clicks do nothing.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    /**
     * setDetail replaces this task on every call. Its bitmap is used as the share thumbnail.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    /**
     * This runs from onPageFinished, so the img elements already exist. Each image's title is
     * overwritten with its index, and onclick parses that index back. For example, the third image
     * gets title 2, and tapping it calls openImage with every image URL and position 2.
     */
    private void addImageClickListner() {
        //// Adding through the JS method To_listening for pictures
        //// Traversal form label <img> The label, dynamically add methods to each picture onClick functionality
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)      " +
                "{          " +
                "window.imagelistner.openImage(imgUrls, parseInt(this.title));      " +
                "}  " +
                "}" +
                "})()");
    }

    /**
     * This is registered under the name imagelistner in setDetail. The WebView calls its methods
     * off the main thread, so openImage posts the work to localHandler instead of starting an
     * activity directly.
     */
    public class JSInterface {// The JS interface
        @JavascriptInterface
        public void openImage(final String[] imgUrls, final int position) {
            localHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            showImage(imgUrls, position);
                        }
                    }
            );
        }
    }

    /**
     * initialization View
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        // Binding must follow the inflate call, because the views have to be in this hierarchy
        // before they can be found by id. This view is both the target and the source.
        ButterKnife.bind(this, this);
        myshare = new XWMShareTools(mContext);
    }

    /**
     * The five cases differ only in the XWMShareTools method they call. The link is the checked
     * base plus /EraShow/news?infoid= plus the id, so id 42 ends in /EraShow/news?infoid=42. The
     * image path and bitmap are passed only when the detail has a non-empty image and a bitmap is
     * already available; otherwise an empty path and a null bitmap are passed.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if (mdetail != null) {
                    // setDetail assigns ImageCacheAsyncTask together with mdetail. getBmp can
                    // still be null before the background download completes, and then the else
                    // branch shares the link without a picture.
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0
                            && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixinfriend(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                mdetail.getImg(),
                                mdetail.getDes(),
                                ImageCacheAsyncTask.getBmp(),
                                mdetail.getId());

                    } else {
                        // This fallback runs when there is no image or no bitmap yet, so the share
                        // carries only the title, link, description and id.
                        myshare.Share_weixinfriend(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                "",
                                mdetail.getDes(),
                                null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon2:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0
                            && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                mdetail.getImg(),
                                mdetail.getDes(),
                                ImageCacheAsyncTask.getBmp(),
                                mdetail.getId());
                    } else {
                        myshare.Share_weixin(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                "",
                                mdetail.getDes(),
                                null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon3:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0
                            && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qq(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                mdetail.getImg(),
                                mdetail.getDes(),
                                ImageCacheAsyncTask.getBmp(),
                                mdetail.getId());
                    } else {
                        myshare.Share_qq(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                "",
                                mdetail.getDes(),
                                null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon4:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0
                            && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qqzone(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                mdetail.getImg(),
                                mdetail.getDes(),
                                ImageCacheAsyncTask.getBmp(),
                                mdetail.getId());
                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                "",
                                mdetail.getDes(),
                                null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon5:
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0
                            && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_sina(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                mdetail.getImg(),
                                mdetail.getDes(),
                                ImageCacheAsyncTask.getBmp(),
                                mdetail.getId());

                    } else {
                        myshare.Share_sina(mdetail.getTitle(),
                                StringUtil.checkUrl("http://news-portal.example", PreferencesHelper.getInstance().getShare())
                                        + "/EraShow/news?infoid="
                                        + mdetail.getId(),
                                "",
                                mdetail.getDes(),
                                null, mdetail.getId());
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface LoadWebListener {
        /**
         * Web page load complete callback
         */
        void onLoadFinished();
    }

    /**
     * setDetail assigns this and it may be null, so it is checked before use.
     */
    private NewsDetailHeaderView.LoadWebListener mWebListener;

    /**
     * The Handler is created during construction and bound to the Looper of that thread, which is
     * where showImage runs after openImage posts to it.
     */
    private Handler localHandler = new Handler();

    /**
     * Called from JS with the measured page height; adjusts the WebView height on the UI thread
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A height of zero or below is ignored, and the WebView keeps its current layout
                // height.
                if (height > 0) {
                    // This cast requires the WebView's layout parameters to be
                    // LinearLayout.LayoutParams, which means its parent must be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    // The 50 is added before scaling by density. For example, a reported 600 with
                    // density 2 gives (600 + 50) × 2 = 1300 pixels.
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);// Convert the reported height to pixels
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * set data
     *
     * @param data         The news details
     * @param mWebListener The callback will be accurate load Web page
     */
    public void setDetail(NewsDetailInfo.DetailInfo data, NewsDetailHeaderView.LoadWebListener mWebListener) {
        // data is dereferenced without a check from the title setter onward, so callers pass a
        // non-null detail.
        this.mWebListener = mWebListener;
        mdetail = data;
        // When there is an image, a new task downloads it. Otherwise a fresh task with a null
        // bitmap is created, so the share handlers never reuse a bitmap from an earlier detail.
        if (mdetail != null && mdetail.getImg() != null && mdetail.getImg().length() > 0) {
            // Download the pictures
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(data.getTitle());
        mTvAuthor.setText(data.getCopyfrom());
        // A fixed label character is placed before the hit count.
        mhits.setText("\u9605" + data.getHits());
        // The time is scaled from seconds to milliseconds, and the long literal keeps the
        // multiplication in long arithmetic. For example, 1500000000 becomes 1500000000000.
        mTvTime.setText(DateUtil.getDate(data.getTime() * 1000L));

        //JS support
        mWvContent.getSettings().setJavaScriptEnabled(true);
        //Wrap the content in a page with adaptive styles
        String htmlData =
                "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "    <meta charset=\"UTF-8\">\n" +
                        "    <title>\u9a6c\u5c14\u5eb7</title>\n" +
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
        // Both interfaces are registered before the page loads, so scripts in this page can reach
        // them. The name App exposes this view's resize, and imagelistner exposes the image
        // opener.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // The base URL is null, and the content is loaded as HTML encoded in UTF-8.
        mWvContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs only after loading finishes, when every img element is in the DOM.
                addImageClickListner();
                // Links that target _blank go through shouldOverrideUrlLoading like any other link
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");

                //Call JS function, transfer content web page high
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");

                // Notify the Activity, WebView callback has been completely loaded
                if (mWebListener != null) {
                    // The listener is told last, after the scripts for click handling, link
                    // targets and height reporting have been sent.
                    mWebListener.onLoadFinished();
                }
            }

            // Links open in the browser, not in this WebView with its JS interfaces
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Every link goes to whichever app handles ACTION_VIEW for its URL. If no app
                    // handles it, the exception is printed and nothing opens.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true means the WebView never navigates itself, so the article and its
                // JavaScript interfaces stay loaded.
                return true;
            }
        });
    }

    public void showImage(String[] imgUrls, int position) {
        // This runs on the Handler's thread after an image tap and passes the full URL list with
        // the tapped index.
        ScanPictureActivity.startActivity(mContext, imgUrls, position);

    }
}
