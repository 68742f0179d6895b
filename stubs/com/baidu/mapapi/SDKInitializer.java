// Stand-in for the map SDK's start-up (the SDK is a renderer and navigation engine, not rebuilt): it keeps what it
// is given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static String apiKey;
    private static boolean agreePrivacy;
    private static boolean initialized;
    private static CoordType coordType;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
