/*
 * Sets the inherited url to the CMS base url plus the wechat/article path, with the intent's
 * contentid extra as the query value.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.activities.LinkActivity;

/**
 * Shows the WeChat article with extra "contentid".
 */
public class WeChatActivity extends LinkActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getString(R.string.cms_base_url) + "wechat/article?contentid=" + getIntent().getStringExtra("contentid");
    }
}
