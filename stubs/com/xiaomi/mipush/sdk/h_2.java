// Stand-in for the Xiaomi MiPush SDK (not served by any registry): logger installation.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import e.h.a.a.a.a;

public class h_2 {
    public static volatile a logger;

    public static void b(Context context, a newLogger) {
        logger = newLogger;
        Log.d("MiPush", "logger installed: " + newLogger);
    }

    static void log(String content) {
        Log.d("MiPush", content);
        a current = logger;
        if (current != null) {
            current.log(content);
        }
    }
}
