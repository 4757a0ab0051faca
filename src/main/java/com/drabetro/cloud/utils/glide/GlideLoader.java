/*
 * Wraps Glide for one context: with creates a loader, and load starts a request into the ImageView
 * using the caller's options and a solid-colour placeholder parsed from a colour string.
 */
package com.drabetro.cloud.utils.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads images with Glide, showing the item's colour (light grey when missing) as placeholder. */
public class GlideLoader {
    private final Context context;

    private GlideLoader(Context context) {
        this.context = context;
    }

    public static GlideLoader with(Context context) {
        return new GlideLoader(context);
    }

    public void load(String url, ImageView imageView, String colour) {
        load(url, imageView, colour, new RequestOptions());
    }

    public void load(String url, ImageView imageView, String colour, RequestOptions options) {
        Glide.with(context).load(url).apply(options).placeholder(new ColorDrawable(parseColour(colour))).into(imageView);
    }

    /**
     * Works out the placeholder colour. A null, empty or unparseable string such as "blue-ish"
     * falls back to light grey instead of throwing, so a bad colour does not stop the image load.
     */
    private static int parseColour(String colour) {
        if (TextUtils.isEmpty(colour)) {
            return Color.LTGRAY;
        }
        try {
            return Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return Color.LTGRAY;
        }
    }
}
