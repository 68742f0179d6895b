// Stand-in for the ad SDK's splash callback interface.
package com.yingyongduoduo.ad.interfaceimpl;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String err);

    void onAdClick();

    void onAdTick(long millisUntilFinished);
}
