/*
 * Shows a column that is a web page: once the view exists, the URL given to newInstance is loaded
 * into the layout's WebView with scripts and DOM storage turned on.
 */
package com.smart.maerkang.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxLazyFragment;
import com.smart.maerkang.R;

/**
 * 外链栏目：在页内的WebView里打开栏目的网址，页内的链接也在这里打开
 */
public class ShowWapFragment extends RxLazyFragment {

    private String mUrl;

    public static ShowWapFragment newInstance(String url) {
        ShowWapFragment fragment = new ShowWapFragment();
        fragment.mUrl = url;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show_wap;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void finishCreateView(Bundle state) {
        WebView webView = (WebView) getView().findViewById(R.id.wap_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
    }
}
