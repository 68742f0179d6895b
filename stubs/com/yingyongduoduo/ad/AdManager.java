// Stand-in for the ad SDK's per-screen ad manager: holds no ad, so there is nothing to release.
package com.yingyongduoduo.ad;

public class AdManager {

    public void destroy() {
    }
}
