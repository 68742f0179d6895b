// Stand-in for the map SDK's start-up (the SDK is a renderer and navigation engine, not rebuilt): there is nothing
// to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void setApiKey(String key) {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
