/*
 * Shows a web page in a WebView inside the app. start passes the URL and title as extras, initView
 * sets up the WebView, and initData applies the title and loads the URL. The back key steps
 * through the page history before it closes the screen.
 */
package com.selviro.ysframework.ui.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 浏览器界面
 */
public final class BrowserActivity extends AppActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an activity needs a new task, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_browser_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本界面打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        setTitle(getString("title"));
        mWebView.loadUrl(getString("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity is torn down, to release its resources.
        mWebView.destroy();
        super.onDestroy();
    }
}
