/*
 * Sets the inherited title from the title extra and builds the url from the CMS base url, the
 * twowei/account path and the type and id extras; a missing type becomes 0.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.activities.LinkActivity;

/**
 * Shows a public account page: extra "type" (0 Weibo, 1 WeChat) and extra "id" pick the account,
 * extra "title" names it.
 */
public class WeiboPublicIDActivity extends LinkActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        url = getString(R.string.cms_base_url) + "twowei/account?type=" + getIntent().getIntExtra("type", 0)
                + "&id=" + getIntent().getStringExtra("id");
    }
}
