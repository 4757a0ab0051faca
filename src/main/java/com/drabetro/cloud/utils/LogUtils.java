package com.drabetro.cloud.utils;

import android.util.Log;

import com.drabetro.cloud.base.CmsCloudApplication;

/**
 * Every method logs only while CmsCloudApplication.DEBUG_LOG is set. Otherwise it does nothing.
 */
public class LogUtils {

    public static void logDebug(String tag, String message) {
        if (CmsCloudApplication.DEBUG_LOG) {
            // The plain variants log under the fixed tag "DRABETRO" with the caller's tag in the
            // message, so one logcat filter catches them all.
            Log.d("DRABETRO", tag + ":" + message);
        }
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable tr) {
        if (CmsCloudApplication.DEBUG_LOG) {
            // The Throwable variants use the caller's tag directly, so they do not appear under
            // "DRABETRO".
            Log.d(tag, message, tr);
        }
    }

    public static void logError(String tag, String message) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e("DRABETRO", tag + ":" + message);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable tr) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.e(tag, message, tr);
        }
    }

    public static void logInfo(String tag, String message) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.i("DRABETRO", tag + ":" + message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.v("DRABETRO", tag + ":" + message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w("DRABETRO", tag + ":" + message);
        }
    }

    public static void logWarnWithThrowable(String tag, String message, Throwable tr) {
        if (CmsCloudApplication.DEBUG_LOG) {
            Log.w(tag, message, tr);
        }
    }
}
