/*
 * Device queries: a short vendor code chosen by two device checks, and the default display's
 * height and width in pixels.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hms.utils.Util;

import app.push.channel.PushManager;

public class DeviceUtils {

    public static String getVendor() {
        // Stays null when neither check matches; when both would match, the PushManager check wins
        // because it runs first.
        String vendor = null;
        if (PushManager.Companion.isXiaomiDevice()) {
            vendor = "xm";
        } else if (Util.isEMUI()) {
            vendor = "hw";
        }
        return vendor;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17 the height comes from getRealMetrics, which counts the area under the system
        // bars; older versions use getMetrics.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Width uses getMetrics on every version, unlike the height, so the two can measure
        // different areas on API 17 and later.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
