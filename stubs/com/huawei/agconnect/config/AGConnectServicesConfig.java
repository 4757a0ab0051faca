// Stand-in for the Huawei AppGallery Connect SDK's bundled-config reader (not served by any registry): reads manifest <meta-data>.
package com.huawei.agconnect.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /** Returns the application's meta-data value stored under path, or null when absent. */
    public String getString(String path) {
        try {
            // Reads manifest meta-data, whereas the real AGConnectServicesConfig reads the
            // agconnect-services.json file bundled with the app.
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(path);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
