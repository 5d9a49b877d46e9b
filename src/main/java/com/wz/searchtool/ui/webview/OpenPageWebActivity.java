/*
 * Shows a web page whose address arrives in the launching Intent. initView reads that extra, hands
 * the layout's WebView to the base class, then starts loading the address.
 */
package com.wz.searchtool.ui.webview;

import android.util.Log;
import android.webkit.WebView;

import com.wz.searchtool.R;
import com.wz.searchtool.ui.base.BaseWebViewActivity;

/**
 * 一般页面的WebView
 */
public class OpenPageWebActivity extends BaseWebViewActivity {
    /**
     * Extra key that callers put the target address under. If the extra is missing, loadUrl is
     * null.
     */
    public static String INTENT_LOAD_KEY = "intent_web_load_url";
    /**
     * WebView加载的地址
     */
    private String loadUrl;

    /**
     * WebView
     */
    private WebView webView;

    @Override
    public int getAttachLayoutRes() {
        return R.layout.activity_open_page_web;
    }

    @Override
    public void initView() {
        //获取页面传来的地址
        loadUrl = getIntent().getStringExtra(INTENT_LOAD_KEY);
        Log.d(TAG, "loadUrl = " + loadUrl);

        webView = findViewById(R.id.mainWebView);
        setWebView(webView);
        startLoadWeb(loadUrl);
    }

}
