// Stand-in for the Xiaomi MiPush SDK (not served by any registry): registration and aliases.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiPushClient {
    public static volatile String appId;
    public static volatile String appKey;
    public static volatile String regId;
    public static final List<String> aliases = new ArrayList<>();

    /** Registers the app; the registration id is derived from appId, appKey and package name. */
    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
        // Computed locally and at once here; the real MiPush SDK obtains the registration id from
        // its servers asynchronously.
        regId = UUID.nameUUIDFromBytes((id + "|" + key + "|" + context.getPackageName()).getBytes()).toString();
        Logger.log("register appId:" + id + ", regId:" + regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        synchronized (aliases) {
            if (!aliases.contains(alias)) {
                aliases.add(alias);
            }
        }
        Logger.log("set alias:" + alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        synchronized (aliases) {
            aliases.remove(alias);
        }
        Logger.log("unset alias:" + alias);
    }

    /** The registration id, or null before registerPush has been called. Not logged: loggers call it. */
    public static String getRegId(Context context) {
        return regId;
    }
}
