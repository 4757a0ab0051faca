/*
 * Process-wide singleton holding lazily loaded settings and default image resources.
 * getPushSettingEntity reads the raw push settings file whole, parses it with FastJsonTools and
 * caches the result for XiaomiPushClient and any other caller.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.push.entity.PushSettingEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.util.Scanner;

public class AppData {
    private static final AppData instance = new AppData();
    /**
     * Set before parsing, so an exception or a null parse is not retried on later calls.
     */
    private boolean pushSettingLoaded;
    private PushSettingEntity pushSettingEntity;

    public static AppData getInstance() {
        return instance;
    }

    /** Parses res/raw/push_setting.json on the first call; later calls return the same result. */
    public synchronized PushSettingEntity getPushSettingEntity(Context context) {
        if (!pushSettingLoaded) {
            pushSettingLoaded = true;
            try (Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.push_setting), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // file as one token, and an empty file falls through to the empty string.
                scanner.useDelimiter("\\A");
                pushSettingEntity = FastJsonTools.createJsonBean(scanner.hasNext() ? scanner.next() : "", PushSettingEntity.class);
            }
        }
        return pushSettingEntity;
    }

    public int getDefaultId_1_1() {
        return R.drawable.default_1_1;
    }

    public int getDefaultId_16_9() {
        return R.drawable.default_16_9;
    }
}
