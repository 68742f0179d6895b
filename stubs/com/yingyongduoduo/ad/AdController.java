// Stand-in for the ad SDK's controller. This build has no ad network, so every splash request fails and no banner shows.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * No banner fills the container, so it stays empty and is hidden.
     */
    public void showBannerAd(Activity activity, ViewGroup container) {
        container.setVisibility(View.GONE);
    }
}
