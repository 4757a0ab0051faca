/*
 * Builds image options for the two loaders in use: universal-image-loader options with one
 * fallback drawable plus memory and disk caching, and Glide request options that round the
 * bitmap's corners.
 */
package com.drabetro.cloud.base;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsUtils {

    /** resId is shown while loading, for an empty uri and on failure. */
    public static DisplayImageOptions getOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static RequestOptions getGlideOptions(int radius) {
        // radius is in pixels, as RoundedCorners expects.
        return RequestOptions.bitmapTransform(new RoundedCorners(radius));
    }
}
