/*
 * onCreate finds the WebView right after BaseActivity has set activity_web. This lets initView and
 * initData, which BaseActivity runs later in onPostCreate, configure it and then load the "url"
 * extra. The back arrow only finishes the activity.
 */
package com.syrator.wallpaper.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.base.BaseActivity;

/**
 * Shows the "title" extra in its title bar and loads the "url" extra.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.webview);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        // With a plain WebViewClient, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int StatusBar() {
        return 0;
    }
}
