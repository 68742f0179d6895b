package com.dravetix.navigation.map.lite.manager;

import android.app.Activity;

/**
 * Holds the screen a payment was started from. PayRequester.pay sets it; the paying screen clears
 * it when it is destroyed.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private Activity activity;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
