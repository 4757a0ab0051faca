// Stand-in for the iFlytek SparkChain SDK (not served by any registry): SDK initialisation.
package com.iflytek.sparkchain.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class SparkChain {
    public static volatile String appId;
    public static volatile String apiKey;
    public static volatile String apiSecret;
    private static volatile boolean inited;

    /** Returns 0 and remembers the credentials when all three are non-empty, else 1. */
    public static int init(Context context, String id, String key, String secret) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
            Log.w("SparkChain", "init failed: missing credentials");
            return 1;
        }
        appId = id;
        apiKey = key;
        apiSecret = secret;
        inited = true;
        Log.d("SparkChain", "init appId:" + id);
        return 0;
    }

    public static boolean isInited() {
        return inited;
    }
}
