// Stand-in for the navigation SDK's manager interface.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {

    boolean isInited();

    void enableOutLog(boolean enable);

    void init(Context context, BNaviInitConfig config);

    interface INaviInitListener {
        void initStart();

        void initSuccess();

        void initFailed(int status);

        void onAuthResult(int status, String msg);
    }
}
