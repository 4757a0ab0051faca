// Stand-in for the Huawei HMS push SDK (not served by any registry): device check.
package com.huawei.hms.utils;

import android.os.Build;

public class Util {
    public static boolean isEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
