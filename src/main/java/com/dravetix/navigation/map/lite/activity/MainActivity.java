package com.dravetix.navigation.map.lite.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.base.BaseActivity;

/**
 * The home screen that the welcome screen opens.
 */
public class MainActivity extends BaseActivity {

    /**
     * Raised by MyApplication.finishAllActivities before this screen is finished.
     */
    public static boolean isExiting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main);
    }
}
