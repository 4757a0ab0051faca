/*
 * Gives view tests a LinkActivity to hold views, JSON parsing with single quotes allowed, and a
 * way to follow a tap: the host's last started intent is replayed in a fresh activity, and that
 * activity's title text and last WebView url come back joined by a space.
 */
package com.drabetro.cloud.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;
import com.cj.yun.jiayu.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import org.robolectric.Robolectric;

/** Shared by the view tests. */
public class ViewHost {
    public static Activity host() {
        return Robolectric.buildActivity(LinkActivity.class, new Intent().putExtra("url", "")).setup().get();
    }

    public static <T> T json(String json, Class<T> c) {
        // Every single quote becomes a double quote, so values cannot hold apostrophes.
        return FastJsonTools.createJsonBean(json.replace('\'', '"'), c);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the screen host started; gives its title and url. */
    public static String open(Activity host) throws Exception {
        Intent i = shadowOf(host).getNextStartedActivity();
        // The started class must extend LinkActivity, or asSubclass throws ClassCastException.
        LinkActivity p = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(LinkActivity.class), i).setup().get();
        return ((TextView) p.<ViewGroup>findView(R.id.titleView).getChildAt(0)).getText() + " " + shadowOf(p.<WebView>findView(R.id.webView)).getLastLoadedUrl();
    }
}
