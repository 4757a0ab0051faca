/*
 * Video screen that follows BaseActivity's order: the url extra is parsed in initData, the
 * VideoView is found in initView, and playback starts in afterViewInit once both exist.
 */
package com.drabetro.cloud.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.base.BaseActivity;

/**
 * Plays the video at extra "url".
 */
public class LiveVideoPalyActivity extends BaseActivity {

    private Uri uri;
    private VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parsed before the view exists, so afterViewInit can hand it straight to the VideoView.
        uri = Uri.parse(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initView() {
        videoView = findView(R.id.videoView);
    }

    @Override
    protected void afterViewInit() {
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    public void onClick(View v) {
    }
}
