// Stand-in for the ad SDK's app switches: no server config, so grey mode and the map number label stay off.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AppConfig {

    public static boolean isGrayMode() {
        return false;
    }

    public static boolean isShowGaodeNo() {
        return false;
    }

    public static String getGaodeNo(Context context) {
        return "";
    }
}
