/*
 * Static helpers for screens: the theme colour lookup, building and starting the LinkActivity
 * intent for a NewItem, and a one-time SparkChain initialisation. The intent builder works from
 * any Context, adding a new-task flag when the caller is not an Activity.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.LogUtils;
import com.iflytek.sparkchain.core.SparkChain;

public class ActivityUtils {
    /**
     * Read and written only under the class lock held by initIFlytekSparkChain; it is set before
     * init runs, so a failing init is not retried.
     */
    private static boolean sparkChainInitDone;

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    /** The LinkActivity intent that opens item; NotificationReceiver wraps the same intent. */
    public static Intent getNewsDetailIntent(Context context, NewItem item) {
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the broadcast receiver,
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startNewsDetailActivity(Context context, NewItem item) {
        context.startActivity(getNewsDetailIntent(context, item));
    }

    /** Runs SparkChain.init once per process; later calls do nothing. */
    public static synchronized void initIFlytekSparkChain(Context context) {
        if (sparkChainInitDone) {
            return;
        }
        sparkChainInitDone = true;
        int ret = SparkChain.init(context.getApplicationContext(), context.getString(R.string.iflytek_app_id),
                context.getString(R.string.iflytek_api_key), context.getString(R.string.iflytek_api_secret));
        LogUtils.logInfo("ActivityUtils", "SparkChain init result:" + ret);
    }
}
