// Stand-in for the ad SDK's configuration. No ad server answers here: the splash ad follows the user's ad setting
// and no map number is configured.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdConfig {

    public static boolean adSetting = true;

    public static void init(Context context) {
    }

    public static void loadConfig(Context context, String channel, String application) {
    }

    public static boolean isSplashAdEnabled() {
        return adSetting;
    }

    public static boolean isShowMapNumber() {
        return false;
    }

    public static String getMapNumber(Context context) {
        return "";
    }
}
