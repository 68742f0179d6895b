// Stand-in for the ad SDK's storage helper: the external storage root.
package com.yingyongduoduo.ad.utils;

import android.os.Environment;

public class StorageUtils {

    public static String sdcardRootPath = Environment.getExternalStorageDirectory().getPath();
}
