// Stand-in for the ad SDK's activity helper, which only tracks the screen for its ads; there are none here.
package com.yingyongduoduo.ad.utils;

import android.app.Activity;

public class ActivityHelper {

    public ActivityHelper(Activity activity) {
    }
}
