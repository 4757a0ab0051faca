/*
 * AppData parses it once and caches it; XiaomiPushClient reads mi and falls back to fixed values
 * when appid or appkey is empty.
 */
package com.drabetro.cloud.push.entity;

/** Contents of res/raw/push_setting.json: the "mi" and "hw" push credentials. */
public class PushSettingEntity {
    /**
     * Uses the same nested type as mi, so both entries hold exactly an appid and an appkey.
     */
    private MiSettingEntity hw;
    private MiSettingEntity mi;

    public MiSettingEntity getHw() {
        return hw;
    }

    public void setHw(MiSettingEntity hw) {
        this.hw = hw;
    }

    public MiSettingEntity getMi() {
        return mi;
    }

    public void setMi(MiSettingEntity mi) {
        this.mi = mi;
    }

    /**
     * Plain pair of strings, each null until set.
     */
    public static class MiSettingEntity {
        private String appid;
        private String appkey;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }
    }
}
