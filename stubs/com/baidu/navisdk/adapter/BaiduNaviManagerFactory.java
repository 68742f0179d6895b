// Stand-in for the navigation SDK's entry point (a navigation engine, not rebuilt): init runs the listener's start
// and success steps at once.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public class BaiduNaviManagerFactory {

    private static final IBNTTSManager TTS_MANAGER = new IBNTTSManager();

    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager() {
        private boolean inited;

        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public void enableOutLog(boolean enable) {
        }

        @Override
        public void init(Context context, BNaviInitConfig config) {
            config.getNaviInitListener().initStart();
            inited = true;
            config.getNaviInitListener().initSuccess();
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }
}
