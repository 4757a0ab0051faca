/*
 * Web page screen driven by BaseActivity's fixed onCreate order: initData reads the intent extras,
 * initView sets the title and prepares the WebView, and afterViewInit loads the page.
 * ActivityUtils and the activity-apply list both build intents for it with the same two extras.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * Shows a web page: extra "url" in a WebView under a title bar showing extra "title". The other
 * web screens extend it and only work out their own url in initData.
 */
public class LinkActivity extends BaseActivity {

    protected String title;
    protected String url;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Either extra may be absent, in which case the field stays null and is passed on as is.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(title);
        webView = findView(R.id.webView);
        // Links followed inside the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void afterViewInit() {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
    }
}
