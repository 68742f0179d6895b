package com.dravetix.navigation.map.lite.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dravetix.navigation.map.lite.MyApplication;

/**
 * Reads the app's name, version and the settings given as meta-data in the manifest. It needs
 * MyApplication to be created.
 */
public class AppInfoHelper {

    private static Bundle getMetaDataBundle() {
        Context context = MyApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when the manifest holds no meta-data of that name.
     */
    public static String getMetaData(String name) {
        Bundle metaData = getMetaDataBundle();
        if (metaData == null || metaData.get(name) == null) {
            return "";
        }
        return String.valueOf(metaData.get(name));
    }

    /**
     * The resource id given as meta-data "SPLASH_IMAGE", or 0 when none is given.
     */
    public static int getSplashImageRes() {
        Bundle metaData = getMetaDataBundle();
        return metaData == null ? 0 : metaData.getInt("SPLASH_IMAGE", 0);
    }

    public static String getAppName() {
        Context context = MyApplication.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
