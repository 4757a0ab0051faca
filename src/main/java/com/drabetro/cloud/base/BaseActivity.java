/*
 * Base screen that fixes the setup order in onCreate: set the layout from getLayoutId, then
 * initData, initView and afterViewInit. Subclasses can therefore read intent data before they find
 * views, and act on views only after both have run. Every resume is reported to PushManager.
 */
package com.drabetro.cloud.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.push.channel.PushManager;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.Companion.onResume(this);
    }

    /**
     * Generic wrapper, so callers get the view type inferred without a cast.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
