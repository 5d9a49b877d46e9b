/*
 * Gives web pages a title bar whose back icon finishes the activity, and configures a WebView that
 * the subclass supplies. setWebView must run before startLoadWeb, because startLoadWeb loads the
 * URL into the stored view.
 */
package com.wz.searchtool.ui.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aries.ui.view.title.TitleBarView;
import com.wz.searchtool.R;

/**
 * WebView页基类：开启JavaScript，链接在本页内打开
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected static final String TAG = "BaseWebViewActivity";

    private WebView mWebView;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("网页").addLeftAction(titleBar.new ImageAction(R.mipmap.ic_back, v -> finish()));
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void startLoadWeb(String url) {
        mWebView.loadUrl(url);
    }
}
