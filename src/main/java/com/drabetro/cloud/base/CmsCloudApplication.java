/*
 * Process start-up: configures the shared ImageLoader with a WifiOnlyImageDownloader, then starts
 * push through PushManager.
 */
package com.drabetro.cloud.base;

import android.app.Application;

import com.drabetro.cloud.utils.WifiOnlyImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.push.channel.PushManager;

public class CmsCloudApplication extends Application {
    public static boolean DEBUG_LOG = true;
    public static boolean isOnlyWifiLoadImage = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity exists, so the imageLoader field of every BaseActivity sees an
        // instance that is already configured.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new WifiOnlyImageDownloader(this, 5000, 30000)).build());
        PushManager.Companion.init(this);
    }
}
