/*
 * Reads the member id from private account preferences, giving an empty string when none is
 * stored.
 */
package com.drabetro.cloud.base;

import android.content.Context;

public class AccountUtils {

    public static String getMemberId(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("memberid", "");
    }
}
