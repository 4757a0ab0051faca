/*
 * Image downloader that opens no stream and returns null when the device is off Wi-Fi and the
 * app-wide isOnlyWifiLoadImage flag is set; in every other case it uses the base download.
 */
package com.drabetro.cloud.utils;

import android.content.Context;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 设置仅wifi加载图片
 */
public class WifiOnlyImageDownloader extends BaseImageDownloader {

    public WifiOnlyImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // 非wifi不加载图片
        if (!AppUtil.isWifi(context)) {
            // The flag is read on each request, so a change applies from the next image load.
            if (CmsCloudApplication.isOnlyWifiLoadImage) {
                return null;
            }
        }
        return super.getStream(imageUri, extra);
    }
}
