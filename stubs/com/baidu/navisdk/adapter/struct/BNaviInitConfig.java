// Stand-in for the navigation SDK's init settings.
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

public class BNaviInitConfig {

    private String sdcardRootPath;
    private IBaiduNaviManager.INaviInitListener naviInitListener;

    public IBaiduNaviManager.INaviInitListener getNaviInitListener() {
        return naviInitListener;
    }

    public static class Builder {
        private final BNaviInitConfig config = new BNaviInitConfig();

        /**
         * Stored but never read here, while the SDK keeps its navigation data under this path.
         */
        public Builder sdcardRootPath(String path) {
            config.sdcardRootPath = path;
            return this;
        }

        public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
            config.naviInitListener = listener;
            return this;
        }

        public BNaviInitConfig build() {
            return config;
        }
    }
}
