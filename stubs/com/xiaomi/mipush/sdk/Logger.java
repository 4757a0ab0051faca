// Stand-in for the Xiaomi MiPush SDK (not served by any registry): logger installation.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        Log.d("MiPush", "logger installed: " + newLogger);
    }

    static void log(String content) {
        Log.d("MiPush", content);
        LoggerInterface current = logger;
        if (current != null) {
            current.log(content);
        }
    }
}
