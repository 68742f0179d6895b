package com.dravetix.navigation.map.lite.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.AdController;

/**
 * Shows a screen's banner ad in the container its layout holds for it.
 */
public class AdHelper {

    public static void showBanner(View container, Activity activity) {
        new AdController().showBannerAd(activity, (ViewGroup) container);
    }
}
