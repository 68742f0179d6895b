// Stand-in for the ad SDK's controller. This build has no ad network, so every splash request fails.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener;

public class AdController {

    public static boolean isGiveHaoping;

    /**
     * Reports the failure on the main thread, as a real ad load would after its request.
     */
    public void showSplashAd(Activity activity, RelativeLayout container, String adPlace, final SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
    }
}
